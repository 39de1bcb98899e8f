/*
 * Derives a filesystem-friendly name from a download url.
 */
package com.obsarel.weather.utils;

import java.security.MessageDigest;

public final class FileNameUtils {
    /**
     * A file name for the url's download: the hex MD5 of the url, so each url gets its own name.
     * A null url is named like the empty one.
     */
    public static String fromUrl(String url) {
        try {
            // MD5 gives 16 bytes, so the name is always 32 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest((url == null ? "" : url).getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 gives exactly two hex digits per byte, e.g. byte -1 becomes
                // "ff".
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (Exception e) {
            // Fallback if hashing fails: every character outside letters, digits, '.', '_' and '-'
            // becomes '_'; a null url gives "null".
            return String.valueOf(url).replaceAll("[^A-Za-z0-9._-]", "_");
        }
    }
}
