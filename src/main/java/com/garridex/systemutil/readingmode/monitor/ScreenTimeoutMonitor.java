/*
 * Tracks the per-user screen-off timeout through ProviderMonitor, with a built-in fallback for
 * when the setting is not stored.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.provider.Settings;

/**
 * Wrapper around the screen timeout setting.
 */
public class ScreenTimeoutMonitor extends ProviderMonitor {
    /**
     * In milliseconds, like the SCREEN_OFF_TIMEOUT setting: 15000 is 15 seconds.
     */
    private static final int DEFAULT_SCREEN_OFF_TIMEOUT = 15000;

    ScreenTimeoutMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getSettingKey() {
        return Settings.System.SCREEN_OFF_TIMEOUT;
    }

    @Override
    protected int getDefault() {
        return DEFAULT_SCREEN_OFF_TIMEOUT;
    }

    @Override
    public String getTypeId() {
        return SCREEN_TIMEOUT_MONITOR_ID;
    }
}
