/*
 * Maps report table keys to table names using the JSON in assets/kfmt.conf, looked up under the
 * current package name. The file is read once per instance, and InfocReporter keeps one shared
 * instance in the package-private instance field.
 */
package com.obsarel.weather.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.platform.IEnvFactory;
import com.obsarel.weather.platform.PackageConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * infoc表格缓存类
 */
public final class InfocTableCache {

    static InfocTableCache instance;

    private String productName; // 产品名
    private JSONObject config; // 内容

    /**
     * 从assets/kfmt.conf中读取配置内容
     *
     * @param context 上下文环境
     */
    InfocTableCache(Context context) {
        BufferedReader reader = null;
        try {
            InputStream inputStream = context.getAssets().open("kfmt.conf");
            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder sb = new StringBuilder();
            String line = null;
            // Lines are joined with no separators before parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // Any failure here, including a null context or invalid JSON, is printed and leaves
            // config null, so every later lookup returns the empty string.
            config = new JSONObject(sb.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }

        IEnvFactory environmentFactory = PlatformEnvManager.getInstance().getEnvFactory();
        if (environmentFactory != null) {
            // productName is set only when an env factory exists, and the PackageConfig instance
            // is created on first use.
            if (PackageConfig.instance == null) {
                PackageConfig.instance = new PackageConfig();
            }
            productName = PackageConfig.instance.packageName;
        }
    }

    /**
     * 安静关闭文件流
     *
     * @param stream 流
     */
    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * 取得表名
     *
     * @param name infoc表格的keyname
     * @return 如果为找到抛出异常，则为“”，否则为缓存的value
     */
    public String getTableName(String name) {
        String tableName = "";

        // With no config, no product name or an empty key, the lookup is logged and the empty
        // string is returned.
        if (config != null && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(name)) {
            try {
                // Expects config to be an object keyed by product name, whose value maps each key
                // to a table name. A missing product or key throws JSONException, which gives the
                // empty string.
                tableName = config.getJSONObject(productName).getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("obsarel_weather_infoc", "infoc get table name error:  product -- "
                    + productName + "  name -- " + name);
        }
        return tableName;
    }
}
