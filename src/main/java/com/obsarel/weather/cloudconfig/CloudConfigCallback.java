/*
 * Supplies four string values to the cloud configuration library through the interface it
 * implements. a() delegates to ContextUtils.getInfo with the stored context, b() returns a fixed
 * identifier, c() returns an empty string, and d() returns the first line of the cn asset.
 */
package com.obsarel.weather.cloudconfig;

import android.content.Context;

import com.obsarel.weather.utils.ContextUtils;

/**
 * 云配参数回调
 */
final class CloudConfigCallback implements com.ijinshan.cloudconfig.a.a_2 {
    /**
     * 上下文环境
     */
    final Context context;

    /**
     * constructs CloudConfigCallback.
     *
     * @param context context.
     */
    CloudConfigCallback(final Context context) {
        this.context = context;
    }

    @Override
    public String a() {
        return ContextUtils.getInfo(context);
    }

    @Override
    public String b() {
        return "cmcm.weather.asus";
    }

    @Override
    public String c() {
        return "";
    }

    @Override
    public String d() {
        return AssetReader.readCnAsset();
    }
}
