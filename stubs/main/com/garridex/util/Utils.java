/*
 * Stand-in for the maker's utility library (com.garridex.util), which can't be had here: only the
 * member the app calls.
 */
package com.garridex.util;

import android.os.Build;

public class Utils {

    /**
     * Whether this is the Titan device, the NVIDIA-based one.
     */
    public static boolean isTitan() {
        return "titan".equals(Build.DEVICE);
    }
}
