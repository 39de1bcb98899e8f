/*
 * Holds the glow bitmap and the alpha that AlphaUpdateListener writes and SunshineAnimation draws.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;

final class Glow {
    int alpha;
    Bitmap bitmap;
    final SunshineAnimation owner;

    public Glow(SunshineAnimation owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
