/*
 * Returns true for a null or zero-length string, using Android's TextUtils.
 */
package com.ads.fetch;

import android.text.TextUtils;

public final class StringUtils
{
    public static boolean isEmpty(final String s) {
        return TextUtils.isEmpty(s);
    }
}
