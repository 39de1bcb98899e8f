/*
 * Decides whether the current process is the config process by reading its name from
 * /proc/self/cmdline once and caching it.
 */
package com.obsarel.weather.platform;

import com.obsarel.weather.utils.IoUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Desc: process checks of the sdk. The config process is the app's main process, where
 * ConfigProvider runs and owns the preference file; other processes reach it through the provider.
 */
public final class PlatformSupport {

    private static String processName = null;

    /**
     * True in the main process: its name (the first entry of /proc/self/cmdline) has no ':'.
     */
    public static boolean isConfigProcess() {
        return getProcessName().indexOf(':') < 0;
    }

    /**
     * Throws IllegalStateException outside the config process.
     */
    public static void checkConfigProcess() {
        if (!isConfigProcess()) {
            throw new IllegalStateException("not in the config process: " + getProcessName());
        }
    }

    /**
     * Synchronized so the file is read only once, even when first calls run at the same time; the
     * result is cached for the process, an empty one after a read error included.
     */
    private static synchronized String getProcessName() {
        if (processName == null) {
            String name = "";
            FileInputStream in = null;
            try {
                in = new FileInputStream("/proc/self/cmdline");
                // Only the first 256 bytes are read, so a longer name is cut off there.
                byte[] buffer = new byte[256];
                int length = in.read(buffer);
                int end = 0;
                // cmdline separates arguments with NUL bytes, so the scan stops at the first one
                // to keep only the process name; a read that returns -1 leaves end at 0.
                while (end < length && buffer[end] != 0) {
                    end++;
                }
                name = new String(buffer, 0, end, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(in);
            }
            processName = name;
        }
        return processName;
    }
}
