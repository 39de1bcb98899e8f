/*
 * Reads the first line of a file under assets through the application context held by
 * PlatformEnvManager, and readCnAsset applies this to the file named cn. The result is null when
 * there is no context, when getAssets throws, or when the file is empty. It is the empty string
 * when opening or reading the file fails, and otherwise it is the line with surrounding whitespace
 * trimmed.
 */
package com.obsarel.weather.cloudconfig;

import android.content.Context;
import android.content.res.AssetManager;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.utils.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * assets文件夹下文件读取工具类
 */
public final class AssetReader {
    public static final String TAG = AssetReader.class.getSimpleName();
    /**
     * 如果读取失败，返回一个空字符串；没有上下文时返回null
     *
     * @return assets/cn的第一行
     */
    public static String readCnAsset() {

        return readAssetLine("cn");
    }
    /**
     * 从assets文件夹下读取文件内容
     *
     * @param name 文件名
     * @return 文件的第一行内容
     */
    private static String readAssetLine(String name) {
        BufferedReader br = null;
        String res = null;
        PlatformEnvManager pm = PlatformEnvManager.getInstance();
        Context context = pm.getApplicationContext();
        if (context != null) {
            AssetManager am;
            try {
                am = context.getAssets();
                // Set only after getAssets succeeds, so an open or read failure below returns the
                // empty string while the earlier failures return null.
                res = "";
            } catch (NullPointerException e) {
                e.printStackTrace();
                return res;
            }
            try {
                InputStream in = am.open(name);
                if (in != null) {
                    InputStreamReader inr = new InputStreamReader(in);
                    br = new BufferedReader(inr, 32);
                    // Only the first line is read. An empty file gives null here, which is
                    // returned as is.
                    res = br.readLine();
                    if (res != null) {
                        res = res.trim();
                    }
                }
            } catch (IOException e) {
            } finally {
                IoUtils.closeQuietly(br);
            }
        }

        return res;
    }
}
