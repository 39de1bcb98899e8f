package com.ijinshan.cloudconfig.c;

import android.content.Context;

/**
 * Stand-in for the cloud-config SDK's entry (the maker's closed SDK, not to be had). It keeps the
 * context and the product. Only the members the weather SDK calls.
 */
public final class a_2 {

    private static Context context;
    private static String product;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * @param productValue the product (the weather SDK passes the first line of assets/cn)
     * @param moduleName   the module asking ("weather"); the stand-in keeps one product only
     */
    public static void a(String productValue, String moduleName) {
        product = productValue;
    }

    /**
     * @return the product given to a(String, String)
     */
    public static String a() {
        return product;
    }

    public static Context d() {
        return context;
    }

    /**
     * Starts the SDK. The stand-in's pulls already run at init and on a locale change, so there is
     * nothing more to start.
     */
    public static void f() {
    }
}
