/*
 * Reports each HDMI plug broadcast to analytics as plugged or unplugged.
 */
package com.garridex.systemutil.kobobroadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garridex.systemutil.kobobroadcastreceiver.analytics.AnalyticsHelper;

/**
 * Hands HDMI plug events on to analytics.
 */
public class HdmiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "state" extra counts as unplugged, because false is the default.
        AnalyticsHelper.onHDMIPlugged(context, intent.getBooleanExtra("state", false));
    }
}
