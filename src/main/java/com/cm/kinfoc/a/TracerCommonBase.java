/*
 * Answers every CommonBase question from the app's own context, so reports need no setup beyond
 * Tracer.init. Clock readings are corrected by the offset learned in setTimestamp. Named times
 * survive restarts in private preferences. The kinfoc cache directory is created on every request,
 * so writers never find it missing. flush leads to InfocController.resend, which is how
 * ReportScheduler's receiver ends up resending kept rows.
 */
package com.cm.kinfoc.a;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cm.kinfoc.InfocController;
import com.cm.kinfoc.NetworkUtils;
import com.cm.kinfoc.b.CommonBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The CommonBase Tracer.init installs: answers from the context and TracerConfig.config. Times
 * set through setTime are kept in the ".cmtrace" preferences, kept rows under cache/kinfoc.
 */
final class TracerCommonBase extends CommonBase {
    private final Context context;
    // server time minus local time, from setTimestamp
    private long timeOffset = 0;

    TracerCommonBase(Context context) {
        this.context = context;
    }

    @Override
    public String getProductId() {
        return context.getPackageName();
    }

    @Override
    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reports 0 if the app's own package cannot be found.
            return 0;
        }
    }

    @Override
    public int getNetworkType() {
        return NetworkUtils.getNetworkType(context);
    }

    @Override
    public boolean isReady() {
        // Ready only once TracerConfig.config exists, the same object that BaseConfig.send appends
        // to every row.
        return TracerConfig.config != null;
    }

    @Override
    public String getDeviceId() {
        return TracerConfig.getAndroidId(context);
    }

    /**
     * The first line of the "cn" asset, or null without one.
     */
    @Override
    public String getChannel() {
        try {
            String channel = readStream(context.getAssets().open("cn"));
            // Only the first line counts, trimmed; for example, "abc\r\nxyz" gives "abc", since
            // trim removes the trailing \r.
            return channel == null ? null : channel.split("\n")[0].trim();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getProperty(String key) {
        // Reads JVM system properties through System.getProperty.
        return System.getProperty(key);
    }

    @Override
    public boolean isDebug() {
        // True for builds marked debuggable in their manifest.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void setTimestamp(long timestampmills) {
        // Example: a server time 5000 ms ahead of the device gives an offset of 5000, which
        // getCurrentTime then adds to every local reading.
        timeOffset = timestampmills - System.currentTimeMillis();
    }

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    @Override
    public void setTime(String identify, long timeMills) {
        // commit writes synchronously and blocks the caller until the value is stored.
        context.getSharedPreferences(".cmtrace", Context.MODE_PRIVATE).edit().putLong(identify, timeMills).commit();
    }

    @Override
    public long getTime(String identify) {
        // An identifier that was never set reads as 0.
        return context.getSharedPreferences(".cmtrace", Context.MODE_PRIVATE).getLong(identify, 0);
    }

    @Override
    public Application getApplication() {
        return (Application) context.getApplicationContext();
    }

    @Override
    public File getCacheDir() {
        File dir = new File(context.getCacheDir(), "kinfoc");
        // mkdirs runs on every call, so a cleared cache is recreated before use; its result is not
        // checked.
        dir.mkdirs();
        return dir;
    }

    /**
     * Sends the kept rows again.
     */
    @Override
    public void flush() {
        InfocController.resend();
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it; null when reading fails.
     */
    @Override
    public String readStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = inputStream.read(buffer)) != -1)
                out.write(buffer, 0, n);
            // The bytes are decoded as a whole after reading, so multi-byte characters split
            // across buffer reads stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // The stream is closed on every path, so callers hand ownership of it to this
                // method.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String readFile(File file) {
        try {
            // Only a failure to open the file is caught here; read errors are already handled
            // inside readStream.
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public double getSampleRate() {
        return 1.0;
    }
}
