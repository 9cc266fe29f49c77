/*
 * Maps the Reading Mode brightness key onto system screen brightness. As an absolute setting, the
 * stored level (100 when unset) is written as-is while Reading Mode is on, and the monitored
 * system value is written back afterwards.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.provider.Settings;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

public class BrightnessSetting extends ProviderSetting {

    public BrightnessSetting(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.BRIGHTNESS_MONITOR_ID;
    }

    @Override
    protected String getSystemSettingKey() {
        return Settings.System.SCREEN_BRIGHTNESS;
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_brightness";
    }

    @Override
    protected int getReadingModeDefault() {
        return 100;
    }
}
