/*
 * Abstract host services held in one process-wide instance, which Tracer.init installs.
 * getInstance throws RuntimeException until setInstance has been called, so callers rely on init
 * running first.
 */
package com.cm.kinfoc.b;

import android.app.Application;

import java.io.File;
import java.io.InputStream;

public abstract class CommonBase {
    private static CommonBase instance = null;

    public static CommonBase getInstance() {
        if (instance == null)
            throw new RuntimeException("Virtual Commmon Base is null");
        return instance;
    }

    public static void setInstance(CommonBase base) {
        instance = base;
    }

    public abstract String getProductId();

    public abstract int getVersionCode();

    public abstract int getNetworkType();

    public abstract boolean isReady();

    public abstract String getDeviceId();

    public abstract String getChannel();

    public abstract String getProperty(String key);

    public abstract boolean isDebug();

    public abstract void setTimestamp(long timestampmills);

    public abstract long getCurrentTime();

    /**
     * setTime and getTime store a timestamp per identifier; ReportDispatcher reads 0 as never
     * stored for its once-a-day entry filter.
     */
    public abstract void setTime(String identify, long timeMills);

    public abstract long getTime(String identify);

    public abstract Application getApplication();

    public abstract File getCacheDir();

    public abstract void flush();

    public abstract String readStream(InputStream inputStream);

    public abstract String readFile(File file);

    public abstract double getSampleRate();

}
