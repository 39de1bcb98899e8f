package com.ijinshan.cloudconfig.deepcloudconfig;

/**
 * Stand-in for the cloud-config SDK's config entry: one section's values as JSON text.
 */
public class ConfigInfo {
    public String d;

    public ConfigInfo(String data) {
        this.d = data;
    }
}
