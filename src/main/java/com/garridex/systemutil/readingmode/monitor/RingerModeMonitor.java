/*
 * Tracks the global ringer mode as an integer. AudioManager supplies the value at start, and
 * RINGER_MODE_CHANGED broadcasts supply later values. The action is sticky, so the receiver skips
 * the replay it gets on registration.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Wrapper around the ringer mode setting.
 */
public class RingerModeMonitor extends BroadcastMonitor<Integer> {

    public RingerModeMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected String actionToMonitor() {
        return AudioManager.RINGER_MODE_CHANGED_ACTION;
    }

    @Override
    protected boolean isStickyBroadcast() {
        // true makes the receiver discard its first delivery, which only repeats the mode that
        // getCurrentActualValue already read at start.
        return true;
    }

    @Override
    protected void onBroadcast(Intent intent) {
        final int newRingerMode =
                intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE,
                        AudioManager.RINGER_MODE_NORMAL);
        onSettingChange(newRingerMode);
    }

    @Override
    protected ValueTypeHelper<Integer> getTypeHelper() {
        return new IntegerTypeHelper();
    }

    @Override
    public String getTypeId() {
        return RINGER_MODE_MONITOR_ID;
    }

    @Override
    protected Integer getCurrentActualValue() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        return am.getRingerMode();
    }
}
