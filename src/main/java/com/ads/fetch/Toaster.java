/*
 * Shows a short toast with the given text; it must be called on a thread with a Looper, as Toast
 * requires.
 */
package com.ads.fetch;

import android.content.Context;
import android.widget.Toast;

public final class Toaster
{
    public static void show(final Context context, final String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
