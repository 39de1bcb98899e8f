package com.ijinshan.cloudconfig.a;

/**
 * Stand-in for the cloud-config SDK's holder of the request parameter callback. The stand-in's
 * pull reads a local document and sends no request, so it only keeps the callback.
 */
public final class b {

    static a_2 callback;

    public static void a(a_2 cb) {
        callback = cb;
    }
}
