/*
 * Reports an HDMI plug change as a generic analytics event named "HDMIOut", with a single
 * "Enabled" attribute of "true" or "false" and no metrics.
 */
package com.garridex.systemutil.kobobroadcastreceiver.analytics;

import android.content.Context;

import com.garridex.et.Analytics;

import java.util.HashMap;

public class AnalyticsHelper {
    public static void onHDMIPlugged(Context cx, boolean isHDMIPLugged) {

        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("Enabled", isHDMIPLugged ? "true" : "false");
        Analytics.trackGenericEvent(cx, "HDMIOut", attributes/* attributes */,  null/* metrics */);
    }
}
