/*
 * Context that answers from the wrapped weather context for everything except storage locations,
 * which come from the host context. Files, caches, external storage directories and file stream
 * paths therefore resolve inside the host's storage. Resources and other services still come from
 * the weather context.
 */
package com.obsarel.weather.reflection.wrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import java.io.File;

class WeatherContextWrapper extends ContextWrapper {
    /**
     * Source of every file and cache directory the overrides below return; it is kept for the
     * wrapper's lifetime.
     */
    private Context hostContext;

    public WeatherContextWrapper(Context weatherContext, Context hostContext) {
        super(weatherContext);
        this.hostContext = hostContext;
    }

    @Override
    public File getFilesDir() {
        return hostContext.getFilesDir();
    }

    @Override
    public File getCacheDir() {
        return hostContext.getCacheDir();
    }

    /**
     * This needs API 21. The annotation only silences lint, so callers must check the platform
     * level themselves.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public File getCodeCacheDir() {
        return hostContext.getCodeCacheDir();
    }

    @Override
    public File getExternalCacheDir() {
        return hostContext.getExternalCacheDir();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public File[] getExternalCacheDirs() {
        return hostContext.getExternalCacheDirs();
    }

    @Override
    public File getExternalFilesDir(String type) {
        return hostContext.getExternalFilesDir(type);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public File[] getExternalFilesDirs(String type) {
        return hostContext.getExternalFilesDirs(type);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public File[] getExternalMediaDirs() {
        return hostContext.getExternalMediaDirs();
    }

    @Override
    public File getFileStreamPath(String name) {
        return hostContext.getFileStreamPath(name);
    }
}
