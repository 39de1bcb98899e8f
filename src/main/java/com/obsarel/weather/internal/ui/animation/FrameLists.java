/*
 * Supplies the image file names for two frame-by-frame effects. Each list is built the first time
 * it is asked for, and that same cached list is returned on every later call.
 */
package com.obsarel.weather.internal.ui.animation;

import java.util.ArrayList;
import java.util.List;

public final class FrameLists {
    /**
     * Null until getRainFrames first runs; it then holds three names.
     */
    private static List rainFrames;
    /**
     * Null until first use; it then holds the 22 names from thunderlight_00085 to
     * thunderlight_00106, in order.
     */
    private static List thunderFrames;

    /**
     * Returns the cached instance itself, so any change a caller makes to the list is seen by
     * every later caller.
     */
    public static List getRainFrames() {
        if (rainFrames == null) {
            rainFrames = new ArrayList();
            rainFrames.add("rain_0001.png");
            rainFrames.add("rain_0002.png");
            rainFrames.add("rain_0003.png");
        }
        return rainFrames;
    }

    /**
     * FrameSequence takes this list, and its length of 22 sets the index at which a sequence
     * counts as finished.
     */
    public static List getThunderFrames() {
        if (thunderFrames == null) {
            thunderFrames = new ArrayList();
            thunderFrames.add("thunderlight_00085.png");
            thunderFrames.add("thunderlight_00086.png");
            thunderFrames.add("thunderlight_00087.png");
            thunderFrames.add("thunderlight_00088.png");
            thunderFrames.add("thunderlight_00089.png");
            thunderFrames.add("thunderlight_00090.png");
            thunderFrames.add("thunderlight_00091.png");
            thunderFrames.add("thunderlight_00092.png");
            thunderFrames.add("thunderlight_00093.png");
            thunderFrames.add("thunderlight_00094.png");
            thunderFrames.add("thunderlight_00095.png");
            thunderFrames.add("thunderlight_00096.png");
            thunderFrames.add("thunderlight_00097.png");
            thunderFrames.add("thunderlight_00098.png");
            thunderFrames.add("thunderlight_00099.png");
            thunderFrames.add("thunderlight_00100.png");
            thunderFrames.add("thunderlight_00101.png");
            thunderFrames.add("thunderlight_00102.png");
            thunderFrames.add("thunderlight_00103.png");
            thunderFrames.add("thunderlight_00104.png");
            thunderFrames.add("thunderlight_00105.png");
            thunderFrames.add("thunderlight_00106.png");
        }
        return thunderFrames;
    }
}
