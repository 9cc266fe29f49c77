/*
 * A toggle that writes 0 to the system lock-screen sounds setting while Reading Mode is on and its
 * key reads 1, which is the default. Because it is a toggle, it must override the equivalent-value
 * method, which ProviderSetting otherwise makes throw.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.provider.Settings;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

/**
 * Sound effects on lock and unlock.
 */
public class LockscreenSoundsSetting extends ProviderSetting {

    public LockscreenSoundsSetting(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.LOCKSCREEN_SOUNDS_MONITOR_ID;
    }

    @Override
    protected String getSystemSettingKey() {
        return Settings.System.LOCKSCREEN_SOUNDS_ENABLED;
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_disable_sounds";
    }

    @Override
    protected int getReadingModeDefault() {
        return 1;
    }

    @Override
    protected Integer getSystemEquivalentOfReadingModeSettingValue() {
        return 0;
    }

    @Override
    protected boolean isToggleSetting() {
        return true;
    }
}
