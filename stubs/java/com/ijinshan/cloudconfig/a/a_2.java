package com.ijinshan.cloudconfig.a;

/**
 * Stand-in for the cloud-config SDK's request parameter callback: client info, app id, an extra
 * value and the channel.
 */
public interface a_2 {
    String a();

    String b();

    String c();

    String d();
}
