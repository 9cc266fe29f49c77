/*
 * Tracks the per-user touch sound effects flag through ProviderMonitor, reported as an integer and
 * taken as 1 when not stored.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.provider.Settings;

/**
 * Wrapper around the touch sounds setting.
 */
public class TouchSoundsMonitor extends ProviderMonitor {
    TouchSoundsMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getSettingKey() {
        return Settings.System.SOUND_EFFECTS_ENABLED;
    }

    @Override
    protected int getDefault() {
        return 1;
    }

    @Override
    public String getTypeId() {
        return TOUCH_SOUNDS_MONITOR_ID;
    }
}
