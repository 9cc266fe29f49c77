/*
 * Maps the Reading Mode brightness-mode key onto the system screen brightness mode, with 1 as the
 * default when the key is unset. It is not a toggle, so the stored value itself is written to the
 * system setting while Reading Mode is on.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.provider.Settings;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

public class BrightnessModeSetting extends ProviderSetting {

    public BrightnessModeSetting(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.BRIGHTNESS_MODE_MONITOR_ID;
    }

    @Override
    protected String getSystemSettingKey() {
        return Settings.System.SCREEN_BRIGHTNESS_MODE;
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_screen_brightness_mode";
    }

    @Override
    protected int getReadingModeDefault() {
        return 1;
    }
}
