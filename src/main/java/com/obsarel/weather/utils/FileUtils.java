/*
 * File helpers that check that a path names an existing regular file, delete a file or a directory
 * tree, and resolve the app's files directory. getFilesDirPath first makes sure the data
 * directory's files folder exists, then asks the context for it with a short retry.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
    /**
     * Directories and empty or null paths give false.
     */
    public static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for empty paths and for paths that don't exist. Otherwise the result is that of
     * deleting the top entry, which fails if any child could not be removed.
     */
    public static boolean deleteRecursively(final String atPath) {
        boolean result = true;
        if (TextUtils.isEmpty(atPath)) {
            return result;
        }
        final File fileOrDirectory = new File(atPath);
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                result = fileOrDirectory.delete();
            } else {
                if (fileOrDirectory.isDirectory()) {
                    File[] listFiles;
                    // A null listing is treated as an empty directory.
                    for (int length = (listFiles = fileOrDirectory.listFiles()) == null ? 0 : listFiles.length, i = 0; i < length; ++i) {
                        final File currFile = listFiles[i];
                        if (currFile.isFile()) {
                            currFile.delete();
                        } else {
                            if (currFile.isDirectory()) {
                                deleteRecursively(currFile.getAbsolutePath());
                            }
                        }
                    }
                    result = fileOrDirectory.delete();
                } else {
                    // An entry that exists but is neither a file nor a directory counts as a
                    // failure.
                    result = false;
                }
            }
        }
        return result;
    }

    public static String getFilesDirPath(final Context ctx) {
        if (ctx != null) {
            ApplicationInfo applicationInfo = ctx.getApplicationInfo();
            if (applicationInfo != null) {
                if (!TextUtils.isEmpty(applicationInfo.dataDir)) {
                    // A plain file at dataDir/files would block mkdirs, so it is deleted first.
                    File dir = new File(applicationInfo.dataDir + "/files");
                    if (dir.isFile()) {
                        dir.delete();
                    }
                    dir.mkdirs();
                }
            }
        }

        File dir = null;
        if (ctx != null) {
            // getFilesDir() may transiently return null; retry a few times
            for (int i = 0; i < 3; ++i) {
                dir = ctx.getFilesDir();
                if (dir != null) {
                    break;
                }
                // The sleep also follows the third failed attempt, so in the worst case the method
                // waits about 30 ms before returning null.
                SystemClock.sleep(10L);
            }
        }
        // Null when ctx is null or when every attempt failed.
        return (dir != null) ? dir.getPath() : null;
    }
}
