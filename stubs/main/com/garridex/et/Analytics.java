/*
 * Stand-in for the maker's analytics service (com.garridex.et), which is not rebuilt here: each
 * event is written to the log (tag "Analytics") with its name and attributes instead of being sent.
 */
package com.garridex.et;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Analytics {

    private static final String TAG = "Analytics";

    public static void trackGenericEvent(Context context, String eventName,
            HashMap<String, String> attributes, HashMap<String, Double> metrics) {
        Log.i(TAG, eventName + " " + attributes);
    }
}
