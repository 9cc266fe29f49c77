/*
 * A toggle that, through the status bar manager, hides notification icons, alerts, the ticker and
 * search while Reading Mode is on. The value handed to disable is a flag mask: DISABLE_FLAGS
 * during Reading Mode and DISABLE_NONE otherwise.
 */
package com.garridex.systemutil.readingmode;

import android.app.StatusBarManager;
import android.content.Context;

public class NotificationsSetting extends ReadingModeSetting<Integer> {

    private StatusBarManager mManager;

    private static final int DISABLE_FLAGS = StatusBarManager.DISABLE_NOTIFICATION_ICONS
            | StatusBarManager.DISABLE_NOTIFICATION_ALERTS
            | StatusBarManager.DISABLE_NOTIFICATION_TICKER
            | StatusBarManager.DISABLE_SEARCH;

    public NotificationsSetting(Context context, int userHandle) {
        super(context, userHandle);
        mManager = (StatusBarManager)getContext().getSystemService(Context.STATUS_BAR_SERVICE);
    }

    @Override
    protected boolean isToggleSetting() {
        return true;
    }

    @Override
    protected String getLogDescription() {
        return "statusbar flags";
    }

    @Override
    protected Integer getSystemEquivalentOfReadingModeSettingValue() {
        return DISABLE_FLAGS;
    }

    @Override
    protected Integer getSystemSettingValue() {
        // A fixed value, because no monitor ID is given and so no monitor exists to read from;
        // restoring clears every disable flag.
        return StatusBarManager.DISABLE_NONE;
    }

    @Override
    protected void doSettingChange(Integer readingModeSetting) {
        // Each call replaces the whole mask, so passing DISABLE_NONE undoes all four flags at
        // once.
        mManager.disable(readingModeSetting);
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_disable_notifications";
    }

    @Override
    protected int getReadingModeDefault() {
        return 1;
    }

}
