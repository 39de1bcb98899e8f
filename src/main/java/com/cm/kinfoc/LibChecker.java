/*
 * Checks for a required asset by opening it and closing it at once; any IO failure, a missing file
 * included, counts as absent.
 */
package com.cm.kinfoc;

import android.app.Application;

import java.io.IOException;

final class LibChecker {
    /**
     * True when the app ships kfmt.conf, the table format the reports are written for.
     */
    static boolean check(Application app) {
        try {
            app.getAssets().open("kfmt.conf").close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
