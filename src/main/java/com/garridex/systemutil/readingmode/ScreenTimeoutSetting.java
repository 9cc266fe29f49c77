/*
 * Maps the system screen-off timeout onto a reading-mode preference and names the monitor that
 * tracks it; when the preference is unset, 15000 is used.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.provider.Settings;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

public class ScreenTimeoutSetting extends ProviderSetting {

    public ScreenTimeoutSetting(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.SCREEN_TIMEOUT_MONITOR_ID;
    }

    @Override
    protected String getSystemSettingKey() {
        return Settings.System.SCREEN_OFF_TIMEOUT;
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_screen_timeout";
    }

    @Override
    protected int getReadingModeDefault() {
        // The value is in milliseconds, like SCREEN_OFF_TIMEOUT, so 15000 is fifteen seconds.
        return 15000;
    }
}
