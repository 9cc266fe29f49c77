/*
 * Tracks an integer power mode. NvPowerSavingHelper supplies the value at start, and a custom
 * non-sticky broadcast supplies later values through its extra. MonitorManager creates this
 * monitor only for the shared user and only when Utils.isTitan() holds.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.content.Intent;

import com.garridex.systemutil.readingmode.NvPowerSavingHelper;

public class NvPowerSavingMonitor extends BroadcastMonitor<Integer> {
    NvPowerSavingMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String actionToMonitor() {
        return "kobo.intent.action.NV_POWER_MODE_CHANGE";
    }

    @Override
    protected boolean isStickyBroadcast() {
        return false;
    }

    @Override
    protected void onBroadcast(Intent intent) {
        // A broadcast without the extra reports POWER_MAX_PERFORMANCE.
        int newPowerMode = intent.getIntExtra("kobo.intent.extra.POWER_SAVING_MODE",
                NvPowerSavingHelper.POWER_MAX_PERFORMANCE);
        onSettingChange(newPowerMode);
    }

    @Override
    protected ValueTypeHelper<Integer> getTypeHelper() {
        return new IntegerTypeHelper();
    }

    @Override
    public String getTypeId() {
        return NV_POWER_SAVING_MONITOR;
    }

    @Override
    protected Integer getCurrentActualValue() {
        return NvPowerSavingHelper.getPowerMode();
    }
}
