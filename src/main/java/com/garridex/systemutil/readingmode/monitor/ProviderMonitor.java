/*
 * Base for monitors of integer settings in Settings.System for one user. Subclasses name the key
 * and a fallback value, and the current value is always read through getIntForUser, both at start
 * and whenever the registered ContentObserver fires. The observer ignores the changed Uri: it
 * re-reads the setting and passes the value to onSettingChange, which drops values equal to the
 * last one seen.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

/**
 * Abstract {@link SettingMonitor} thats use a {@link android.content.ContentProvider}'s
 * observer to report setting changes.
 */
public abstract class ProviderMonitor extends SettingMonitor<Integer> {
    private ContentResolver mContentResolver;
    private ContentObserver mObserver;

    ProviderMonitor(Context context, int userHandle) {
        super(context, userHandle);
        mContentResolver = getContext().getContentResolver();
    }

    @Override
    protected ValueTypeHelper<Integer> getTypeHelper() {
        return new IntegerTypeHelper();
    }

    @Override
    protected void startMonitorInner() {
        // new Handler() binds to the calling thread's Looper, so observer callbacks run on that
        // thread, and the constructor throws if that thread has no Looper.
        mObserver = new SettingObserver(new Handler());
        // With notifyForDescendants false, only the exact setting Uri triggers callbacks, and only
        // for this monitor's user handle.
        mContentResolver.registerContentObserver(getUri(), false, mObserver, getUserHandle());
    }

    @Override
    protected void stopMonitorInner() {
        mContentResolver.unregisterContentObserver(mObserver);
        mObserver = null;
    }

    /**
     * ID of the setting to watched in the {@link android.provider.Settings.System}
     *  database.
     * @return setting key
     */
    protected abstract String getSettingKey();

    /**
     * Default value to use when the setting cannot be found in database.
     * @return default value
     */
    protected abstract int getDefault();

    @Override
    protected Integer getCurrentActualValue() {
        // The fallback from getDefault is returned when the setting has no entry for this user.
        return Settings.System.getIntForUser(mContentResolver, getSettingKey(), getDefault(), getUserHandle());
    }

    /**
     * Returns the Uri of the watched setting.
     * @return {@link Uri} of the setting to watch
     */
    private Uri getUri() {
        return Settings.System.getUriFor(getSettingKey());
    }

    /**
     * ContentObserver to keep track of the monitored setting
     */
    private class SettingObserver extends ContentObserver {
        public SettingObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback is routed to the two-argument one, so both paths re-read
            // the setting.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            onSettingChange(getCurrentActualValue());
        }
    }
}
