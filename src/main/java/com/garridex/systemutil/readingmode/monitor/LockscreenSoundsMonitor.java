/*
 * Tracks the per-user lockscreen sounds flag through ProviderMonitor, reported as an integer and
 * taken as 1 when the setting is not stored.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.provider.Settings;

/**
 * Wrapper around the lockscreen sounds setting.
 */
public class LockscreenSoundsMonitor extends ProviderMonitor {
    LockscreenSoundsMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getSettingKey() {
        return Settings.System.LOCKSCREEN_SOUNDS_ENABLED;
    }

    @Override
    protected int getDefault() {
        return 1;
    }

    @Override
    public String getTypeId() {
        return LOCKSCREEN_SOUNDS_MONITOR_ID;
    }
}
