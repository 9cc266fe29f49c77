/*
 * A toggle that sets the power mode to maximum battery life (2) while Reading Mode is on and its
 * key reads 1, which is the default. Each change first requests the mode through
 * NvPowerSavingHelper, then broadcasts the new integer mode to all users.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

public class NvPowerSavingSetting extends ReadingModeSetting<Integer> {

    NvPowerSavingSetting(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected boolean isToggleSetting() {
        return true;
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.NV_POWER_SAVING_MONITOR;
    }

    @Override
    protected String getLogDescription() {
        return "power mode";
    }

    @Override
    protected Integer getSystemEquivalentOfReadingModeSettingValue() {
        return NvPowerSavingHelper.POWER_MAX_BATTERY_LIFE;
    }

    @Override
    protected void doSettingChange(Integer settingValue) {
        NvPowerSavingHelper.setPowerMode(getContext(), settingValue.intValue());

        Intent readingModeNotification = new Intent("kobo.intent.action.NV_POWER_MODE_CHANGE");
        readingModeNotification.putExtra("kobo.intent.extra.POWER_SAVING_MODE", settingValue.intValue());
        // Sent even if starting the service failed, because setPowerMode only logs exceptions.
        getContext().sendBroadcastAsUser(readingModeNotification, UserHandle.ALL);
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_power_saving";
    }

    @Override
    protected int getReadingModeDefault() {
        return 1;
    }
}
