package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Whether Reading Mode is on for one user: while the user is in the foreground and either its
 * reader is active or an alarm has started and not yet ended. Starts and stops the user's
 * {@link ReadingModeSettingManager} each time that changes.
 */
public class ReadingModeState {

    private boolean mForeground;
    private boolean mReaderActive;
    private Set<Integer> mActiveAlarms;
    private boolean mReadingModeActive;
    private int mUserHandle;

    private static final SparseArray<ReadingModeState> INSTANCES =
            new SparseArray<ReadingModeState>();

    public static ReadingModeState getInstance(int userHandle) {
        if (INSTANCES.get(userHandle) == null) {
            INSTANCES.put(userHandle, new ReadingModeState(userHandle));
        }

        return INSTANCES.get(userHandle);
    }

    private ReadingModeState(int userHandle) {
        mActiveAlarms = new HashSet<Integer>();
        mUserHandle = userHandle;
    }

    public void init(Context context) {
        // The state needs nothing from the context.
    }

    public void onReaderActivate(boolean active) {
        mReaderActive = active;
        update();
    }

    public void onAlarm(boolean started, int alarmId) {
        if (started) {
            mActiveAlarms.add(alarmId);
        } else {
            mActiveAlarms.remove(alarmId);
        }
        update();
    }

    public void onUserForeground() {
        mForeground = true;
        update();
    }

    public void onUserBackground() {
        mForeground = false;
        update();
    }

    public boolean isReadingModeActive() {
        return mReadingModeActive;
    }

    private void update() {
        boolean active = mForeground && (mReaderActive || !mActiveAlarms.isEmpty());
        if (active != mReadingModeActive) {
            mReadingModeActive = active;
            if (active) {
                ReadingModeSettingManager.getInstance(mUserHandle).onReadingModeStart();
            } else {
                ReadingModeSettingManager.getInstance(mUserHandle).onReadingModeStop();
            }
        }
    }
}
