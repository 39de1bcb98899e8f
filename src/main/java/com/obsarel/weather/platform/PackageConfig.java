package com.obsarel.weather.platform;

/**
 * Desc: configuration class of the sdk
 */
public final class PackageConfig {
    /**
     * Null until assigned outside this class; nothing here creates an instance.
     */
    public static PackageConfig instance;

    public String packageName = "com.cleanmaster.weather";
}
