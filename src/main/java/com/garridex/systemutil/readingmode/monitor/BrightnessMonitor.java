/*
 * Tracks the per-user screen brightness integer through ProviderMonitor, falling back to the
 * PowerManager's default brightness when the user has no stored value.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Wrapper around the screen brightness setting.
 */
public class BrightnessMonitor extends ProviderMonitor {
    private PowerManager mPM;

    BrightnessMonitor(Context context, int userHandle) {
        super(context, userHandle);
        // Fetched once here because getDefault runs on every read of the setting, both at start
        // and on each observed change.
        mPM = (PowerManager) this.getContext().getSystemService(Context.POWER_SERVICE);
    }

    @Override
    protected String getSettingKey() {
        return Settings.System.SCREEN_BRIGHTNESS;
    }

    @Override
    protected int getDefault() {
        return mPM.getDefaultScreenBrightnessSetting();
    }

    @Override
    public String getTypeId() {
        return BRIGHTNESS_MONITOR_ID;
    }
}
