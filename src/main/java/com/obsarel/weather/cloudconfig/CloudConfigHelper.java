/*
 * Starts the cloud configuration library and reads integer settings from it, and init must run
 * before getIntConfig. init configures the library with the cn asset line and the name weather,
 * registers a receiver for system locale changes, hands over a CloudConfigCallback, then sets up
 * the deep config instance. getIntConfig never throws, and any lookup or parse failure yields the
 * caller's default.
 */
package com.obsarel.weather.cloudconfig;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;
import com.ijinshan.cloudconfig.deepcloudconfig.d;
import com.ijinshan.cloudconfig.deepcloudconfig.e;

import java.util.List;

import org.json.JSONObject;

/**
 * 云配管理类
 */
public final class CloudConfigHelper {
    public static final String TAG = CloudConfigHelper.class.getSimpleName();

    /**
     * 初始化云配
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // CloudConfig 配置
        com.ijinshan.cloudconfig.c.a_2.a(context);
        com.ijinshan.cloudconfig.c.a_2.a(AssetReader.readCnAsset(), "weather"); // cn从assets下面读取
        e pullConfig = e.a();
        // init fails with an IllegalAccessError when a_2.a() returns null or empty after the two
        // setup calls above.
        if (TextUtils.isEmpty(com.ijinshan.cloudconfig.c.a_2.a())) {
            throw new IllegalAccessError("PullCloudConfig init error, the prodect is empty, please check...");
        }
        pullConfig.b_3 = com.ijinshan.cloudconfig.c.a_2.d();
        // 监听系统语言切换
        d localeReceiver = new d();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // If registering on b_3 throws, registration is retried on its application context. An
        // exception there propagates out of init.
        try {
            pullConfig.b_3.registerReceiver(localeReceiver, filter);
        } catch (Exception ex) {
            pullConfig.b_3.getApplicationContext().registerReceiver(localeReceiver, filter);
        }
        // f is built by joining d, the a_2.a() value and e as text, in that order.
        pullConfig.f = new StringBuilder(String.valueOf(pullConfig.d)).append(com.ijinshan.cloudconfig.c.a_2.a())
                .append(pullConfig.e).toString();
        pullConfig.a = true;
        com.ijinshan.cloudconfig.a.b.a(new CloudConfigCallback(context));
        e.a().b();
        //初始化深度云配system
        com.ijinshan.cloudconfig.deepcloudconfig.a_2 deepConfig = com.ijinshan.cloudconfig.deepcloudconfig.a_2.a();
        deepConfig.a(com.ijinshan.cloudconfig.d.a_2.a(deepConfig.b()));
        com.ijinshan.cloudconfig.c.a_2.f();
    }

    /**
     * 返回某个配置的int类型
     *
     * @param configVar     配置的模块名称
     * @param configItemKey 配置的key
     * @param defaultValue  默认值
     * @return 真实值或默认值
     */
    public static int getIntConfig(String configVar, String configItemKey, int defaultValue) {
        int ret = defaultValue;
        try {
            List<ConfigInfo> list = com.ijinshan.cloudconfig.deepcloudconfig.a_2.a().a(1,
                    configVar);
            // A null or empty list is treated like a failure: the exception thrown below is caught
            // and the default is returned.
            if (list != null && list.size() != 0) {
                ConfigInfo info = list.get(0);
                // Only the first ConfigInfo is used, and its d field must be JSON object text.
                // With d as {"k":5}, key k gives 5 and a missing key gives defaultValue.
                JSONObject configItems = new JSONObject(info.d);
                ret = configItems.optInt(configItemKey, defaultValue);
            } else {
                throw new Exception("No config");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
