package com.garridex.systemutil.readingmode;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.garridex.systemutil.readingmode.monitor.MonitorManager;
import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

/**
 * Base class for a system setting that Reading Mode changes.
 * 
 * @param <T> the type of the system setting value.
 */
public abstract class ReadingModeSetting<T> {

    protected static final boolean DEBUG = false;

    private Context mContext;
    private ContentResolver mContentResolver;
    private int mUserHandle;
    private ReadingModeSetting<T>.SettingObserver mObserver;
    private boolean mIsObserving;
    private SettingMonitor<T> mMonitor = null;

    ReadingModeSetting(Context context, int userHandle) {
        mIsObserving = false;
        mUserHandle = userHandle;
        mContext = context.getApplicationContext();
        MonitorManager.getInstance().init(mContext, mUserHandle);
        mContentResolver = mContext.getContentResolver();
        mObserver = new SettingObserver(new Handler());

        if (getMonitorId() != null) {
            mMonitor = (SettingMonitor<T>) MonitorManager.getInstance().getMonitor(getMonitorId(), mUserHandle);
        }
    }

    protected final String getTag() {
        return "ReadingMode/" + getClass().getSimpleName() + "/" + mUserHandle;
    }

    protected final ContentResolver getContentResolver() {
        return mContentResolver;
    }

    protected final Context getContext() {
        return mContext;
    }

    protected final int getUserHandle() {
        return mUserHandle;
    }

    /**
     * Called when reading mode turns on. Applies the Reading Mode equivalent value if this setting
     * is enabled, otherwise the current system value.
     */
    public final void onReadingModeStart() {
        T setting;
        if (isSettingEnabled()) {
            setting = getSystemEquivalentOfReadingModeSettingValue();
        } else {
            setting = getSystemSettingValue();
        }
        modifySystemSetting(setting);
    }

    /**
     * Called when reading mode turns off. Applies the current system value.
     */
    public final void onReadingModeStop() {
        T setting = getSystemSettingValue();
        modifySystemSetting(setting);
    }

    /**
     * Registers an observer for the Reading Mode setting and applies its current value. Does
     * nothing if already observing.
     */
    public void onServiceStarted() {
        if (!mIsObserving) {
            mContentResolver.registerContentObserver(getReadingModeSettingUri(), false, mObserver, mUserHandle);
            onSettingChange();
            mIsObserving = true;
        }
    }

    /**
     * Unregisters the observer.
     */
    public void onServiceStopped() {
        if (mIsObserving) {
            mContentResolver.unregisterContentObserver(mObserver);
            mIsObserving = false;
        }
    }

    /**
     * Called when the Reading Mode setting is changed. Reapplies the setting if reading mode is
     * active.
     */
    private void onSettingChange() {
        if (ReadingModeState.getInstance(mUserHandle).isReadingModeActive()) {
            T setting = getSystemSettingValue();
            if (isSettingEnabled()) {
                setting = getSystemEquivalentOfReadingModeSettingValue();
            }
            modifySystemSetting(setting);
        }
    }

    /**
     * Modify the system setting and ignore the resulting change in the {@link SettingMonitor},
     * if this setting has a {@link SettingMonitor}.
     * 
     * @param newSetting the setting to use when modifying the system setting.
     */
    private void modifySystemSetting(T newSetting) {
        if (mMonitor != null) {
            mMonitor.ignoreChangeTo(newSetting);
        }
        doSettingChange(newSetting);
    }

    /**
     * Get the ID for the {@link SettingMonitor} that reading mode setting is mapped to. This is the
     * ID of the equivalent rest-of-system setting.
     * 
     * @return the {@link SettingMonitor} ID, or null if this reading-mode setting is not mapped to
     *         a normal-mode setting.
     */
    protected String getMonitorId() {
        return null;
    }

    /**
     * Whether the current Reading Mode value indicates that this setting has been enabled.
     * 
     * @return whether the current Reading Mode value indicates that this setting has been enabled.
     */
    protected final boolean isSettingEnabled() {
        return !isToggleSetting() || getReadingModeSettingValue() == 1;
    }

    /**
     * Get the current system value from the {@link SettingMonitor}. Subclasses may return a
     * constant instead.
     * 
     * @return the system value, or null if there is no {@link SettingMonitor}.
     */
    protected T getSystemSettingValue() {
        return (mMonitor == null ? null : mMonitor.getValue());
    }

    /**
     * Get the reading mode value for the Reading Mode setting associated with this class. For the
     * most part, this will be 0 or 1, but it might also indicate a level to be used by e.g. screen
     * brightness.
     * 
     * @return the value for the Reading Mode setting.
     */
    protected final int getReadingModeSettingValue() {
        return Settings.System.getIntForUser(mContentResolver, getReadingModeSettingKey(),
            getReadingModeDefault(), mUserHandle);
    }

    /**
     * Get the URI for the Kobo reading mode setting associated with the
     * {@link ReadingModeSetting}.
     * 
     * @return the URI of the reading mode setting.
     */
    private Uri getReadingModeSettingUri() {
        return Settings.System.getUriFor(getReadingModeSettingKey());
    }

    /**
     * Get the system value to apply while Reading Mode is on. This is either derived from the
     * Reading Mode setting value or a constant that only makes sense when the feature is 'on'.
     * 
     * @return the system value to apply while Reading Mode is on.
     */
    protected abstract T getSystemEquivalentOfReadingModeSettingValue();

    /**
     * Apply the given value to the system, e.g. by writing a system setting or calling a service
     * manager.
     * 
     * @param currentSetting the value to apply.
     */
    protected abstract void doSettingChange(T currentSetting);

    /**
     * Get a log description for the setting.
     * 
     * @return a log description for the setting.
     */
    protected abstract String getLogDescription();

    /**
     * Get the key of the user setting that maps to this system setting.
     * 
     * @return the key of the user setting that maps to this system setting.
     */
    protected abstract String getReadingModeSettingKey();

    /**
     * Whether this is a toggle setting whose value only makes sense to be used when Reading Mode is
     * 'on' (e.g. disable Wi-Fi) or an absolute setting value (e.g. screen brightness, where a
     * setting of '0' is not the same as 'off').
     * 
     * @return true if this is a toggle setting whose value only makes sense to be used when Reading
     *         Mode is 'on'.
     */
    protected boolean isToggleSetting() {
        return false;
    }

    /**
     * Get the default value for this setting if it hasn't been set before.
     * 
     * @return the default value for this setting if it hasn't been set before.
     */
    protected abstract int getReadingModeDefault();

    private class SettingObserver extends ContentObserver {

        public SettingObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            onSettingChange();
        }
    }

}
