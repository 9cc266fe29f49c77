package com.garridex.systemutil.readingmode;

import android.app.StatusBarManager;
import android.content.Context;

public class NotificationsSetting extends ReadingModeSetting<Integer> {

    private StatusBarManager mManager;

    private static final int DISABLE_FLAGS = 34471936;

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
        return StatusBarManager.DISABLE_NONE;
    }

    @Override
    protected void doSettingChange(Integer readingModeSetting) {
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
