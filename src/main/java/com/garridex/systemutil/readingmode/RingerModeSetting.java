/*
 * Gives ReadingModeSetting the ringer-mode details: the monitor id, the silent value used in
 * reading mode, the preference key and default, and the AudioManager call that writes a value.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.media.AudioManager;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

public class RingerModeSetting extends ReadingModeSetting<Integer> {

    private AudioManager mAudioManager;

    RingerModeSetting(Context context, int userHandle) {
        super(context, userHandle);
        // The AudioManager is fetched once here and reused by every doSettingChange call.
        mAudioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected boolean isToggleSetting() {
        return true;
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.RINGER_MODE_MONITOR_ID;
    }

    @Override
    protected void doSettingChange(Integer setting) {
        mAudioManager.setRingerMode(setting);
    }

    @Override
    protected String getLogDescription() {
        return "ringer mode";
    }

    @Override
    protected Integer getSystemEquivalentOfReadingModeSettingValue() {
        // Silent is the system value that stands for the reading-mode toggle, and ReaderActiveTest
        // expects it once reading mode starts.
        return AudioManager.RINGER_MODE_SILENT;
    }

    @Override
    protected String getReadingModeSettingKey() {
        // TouchSoundsSetting uses the same key, so both settings read one preference.
        return "reading_mode_disable_sounds";
    }

    @Override
    protected int getReadingModeDefault() {
        return 1;
    }
}
