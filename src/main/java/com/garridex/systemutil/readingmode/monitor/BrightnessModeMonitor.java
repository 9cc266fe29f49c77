/*
 * Tracks the per-user screen brightness mode as an integer through ProviderMonitor, which does the
 * reading and observing. This class supplies only the settings key, the manual mode as fallback
 * when the setting is absent, and the type id.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.provider.Settings;

/**
 * Wrapper around brightness mode setting.
 */
public class BrightnessModeMonitor extends ProviderMonitor {
    BrightnessModeMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getSettingKey() {
        return Settings.System.SCREEN_BRIGHTNESS_MODE;
    }

    @Override
    protected int getDefault() {
        return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    }

    @Override
    public String getTypeId() {
        return BRIGHTNESS_MODE_MONITOR_ID;
    }
}
