/*
 * Keeps two values for one system setting: the actual value now in effect and the regular value
 * the user chose, so that changes made by callers can be told apart from user changes. Callers
 * announce their own changes with ignoreChangeTo; when onSettingChange later sees that value, it
 * updates only the actual value, while any other change updates both. Both values persist in
 * shared preferences under the monitor's user-specific id, and startMonitor compares the stored
 * actual value with the live one to catch changes made while stopped. Subclasses supply the type
 * helper, the reader and the start and stop hooks that feed onSettingChange.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Abstract class that allows monitoring a system's setting
 * and provide feedback to an observer when the value changes.
 * @param <MonitoredValueType> Setting type
 *
 */
public abstract class SettingMonitor<MonitoredValueType> {
    protected static final boolean DEBUG = false;

    // constants to identify predefined monitors
    public static final String WIFI_MONITOR_ID = "WifiMonitor";
    public static final String BLUETOOTH_MONITOR_ID = "BluetoothMonitor";
    public static final String BRIGHTNESS_MONITOR_ID = "BrightnessMonitor";
    public static final String BRIGHTNESS_MODE_MONITOR_ID = "BrightnessModeMonitor";
    public static final String SCREEN_TIMEOUT_MONITOR_ID = "ScreenTimeoutMonitor";
    public static final String RINGER_MODE_MONITOR_ID = "RingerModeMonitor";
    public static final String LOCKSCREEN_SOUNDS_MONITOR_ID = "LockscreenSoundsMonitor";
    public static final String TOUCH_SOUNDS_MONITOR_ID = "TouchSoundsMonitor";
    public static final String NV_POWER_SAVING_MONITOR = "NvPowerSavingMonitor";


    // SharedPreferences parameters
    private static final String SHARED_PREF_FILE = "SettingMonitorPrefs";
    /**
     * Suffixes appended to getId() to form preference keys, for example
     * "WifiMonitor/-1/ActualSetting".
     */
    private static final String ACTUAL_SETTING_PREF = "/ActualSetting";
    private static final String MONITORED_SETTING_PREF = "/MonitoredSetting";

    // Instance-specific parameters
    private int mUserHandle;
    private Context mContext;
    private boolean mStarted = false;

    private ValueTypeHelper<MonitoredValueType> mTypeHelper;

    /**
     * FIFO of values expected from the caller's own changes: ignoreChangeTo appends at the tail
     * and onSettingChange consumes from the head.
     */
    private Deque<MonitoredValueType> mValueChangesToIgnore = new LinkedList<MonitoredValueType>();
    /**
     * The user's chosen value, returned by getValue; it stays unchanged while ignored changes are
     * applied.
     */
    private MonitoredValueType mRegularSetting;
    /**
     * Last value seen, used to drop repeated notifications and to detect changes made between
     * runs.
     */
    private MonitoredValueType mCurrentActualSetting;

    private SharedPreferences mPrefs;

    /**
     * Example: ("BrightnessMonitor", 0) gives "BrightnessMonitor/0"; shared monitors use -1.
     */
    public static String getUserSpecificId(String id, int userHandle) {
        return id + "/" + userHandle;
    }

    /**
     * Construct a new monitor to track a setting, and provide a hook to know when
     * its value has changed.
     */
    SettingMonitor(Context context, int userHandle) {
        mUserHandle = userHandle;
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE);
        // Runs inside the superclass constructor, before subclass fields are assigned, so
        // getTypeHelper implementations must not use their own fields; those shown only return a
        // new helper.
        mTypeHelper = getTypeHelper();
    }

    /**
     * Start monitoring the setting, to prepare the data structures and leaving
     * a way for the concrete class to do what's needed to monitor the setting.
     *
     * Implemented by the Template Pattern.
     */
    public final void startMonitor() {
        if (!mStarted) {
            mStarted = true;
            // check the current values, and compare with the stored values
            mCurrentActualSetting = getCurrentActualValue();

            // values not stored yet default to the current actual value
            MonitoredValueType oldActualSetting = mTypeHelper.loadFromPrefs(mPrefs,
                            getId() + ACTUAL_SETTING_PREF, mCurrentActualSetting);

            mRegularSetting = mTypeHelper.loadFromPrefs(mPrefs, getId() + MONITORED_SETTING_PREF,
                    mCurrentActualSetting);

            // Example: stored actual false and live true (Wi-Fi turned on while stopped), so the
            // regular value becomes true and both are saved. When they match, the stored regular
            // value is kept, and it may differ from the actual value while an ignored change is in
            // effect.
            if (!mCurrentActualSetting.equals(oldActualSetting)) {
                // assume the user changed the value
                mRegularSetting = mCurrentActualSetting;
                saveMonitoredValue();
                saveActualValue();
            }

            // Listening begins only after the starting values are set, so the first callback is
            // compared against the fresh actual value.
            startMonitorInner();
        }
    }

    /**
     * Stop monitoring the setting, to clear the data structures and leaving
     * a way for the concrete class to do what's needed to stop monitoring the setting.
     *
     * Implemented by the Template Pattern.
     */
    public final void stopMonitor() {
        if (mStarted) {
            mStarted = false;
            stopMonitorInner();

            // Both values are saved so the next startMonitor can compare the stored actual value
            // against the live one.
            saveMonitoredValue();
            saveActualValue();
        }
    }

    /**
     * Signals the Monitor that the next change that conforms to the given
     * value shall be ignored.
     *
     * @param value the change to ignore
     */
    public final void ignoreChangeTo(MonitoredValueType value) {
        // prevents logging a change that sets a value that is already active,
        // e.g. a doubled call of ignoreChangeTo()
        if ((!value.equals(mCurrentActualSetting) || !mValueChangesToIgnore.isEmpty())
                && (mValueChangesToIgnore.isEmpty() || !mValueChangesToIgnore.peekLast().equals(value))) {
            // A value is queued unless it equals the current actual value with nothing pending, or
            // equals the last queued value. Example: actual true and empty queue, so
            // ignoreChangeTo(true) adds nothing, and two calls of ignoreChangeTo(false) queue
            // false once.
            mValueChangesToIgnore.add(value);
        }
    }

    /**
     * Called by subclasses when they detect a change in an associated system setting,
     *
     * This method checks if this new setting is supposed to be recorded or ignored.
     * Values equal to the current one are dropped.
     *
     * @param newValue new observed setting value
     */
    protected final void onSettingChange(MonitoredValueType newValue) {
        // Repeated notifications of the same value change nothing, so a queued ignore cannot be
        // used up by a value already in effect.
        if (!mCurrentActualSetting.equals(newValue)) {
            mCurrentActualSetting = newValue;
            saveActualValue();
            // Only the head is compared. Example: with queue [false], a change to false is polled
            // and the regular value kept; a change to true instead becomes the regular value and
            // leaves false queued.
            if (!mValueChangesToIgnore.isEmpty() && mValueChangesToIgnore.peek().equals(newValue)) {
                mValueChangesToIgnore.poll();
            } else {
                mRegularSetting = newValue;
                saveMonitoredValue();
            }
        }
    }


    /**
     * Saves the current Monitored Value to shared preferences.
     */
    private void saveMonitoredValue() {
        mTypeHelper.saveToPrefs(mPrefs, (getId() + MONITORED_SETTING_PREF), mRegularSetting);
    }

    /**
     * Saves the current Actual Value to shared preferences.
     */
    private void saveActualValue() {
        mTypeHelper.saveToPrefs(mPrefs, (getId() + ACTUAL_SETTING_PREF), mCurrentActualSetting);
    }

    /**
     * Returns the current value of the setting as considered by the monitor.
     *
     * During reading mode, this value shall be used instead of the actual system value
     * in order to properly exit reading mode.
     *
     * @return the monitored setting value
     */
    public final MonitoredValueType getValue() {
        // After an ignored change this differs from the actual system value.
        return this.mRegularSetting;
    }

    /**
     * Used by the various implementations to get the current context.
     * @return the application's current context
     */
    protected Context getContext() {
        return this.mContext;
    }

    /**
     * Returns the tag the monitor will use when logging.
     */
    protected final String getTag() {
        // For example "ReadingMode/WifiMonitor/-1".
        return "ReadingMode" + "/" + getId();
    }

    /**
     * Returns this monitor's user handle.
     */
    protected final int getUserHandle() {
        return this.mUserHandle;
    }

    /**
     * Get monitor id.
     * @return monitor identifier
     */
    public final String getId() {
        return SettingMonitor.getUserSpecificId(getTypeId(), this.mUserHandle);
    }

    /**
     * Get the value of the monitored setting.
     * @return current monitored setting value
     */
    protected abstract MonitoredValueType getCurrentActualValue();

    /**
     * Get the identifier for this monitor subclass
     * @return type identifier
     */
    protected abstract String getTypeId();

    /**
     * Hook to get the helper class that can persist {@code ValueType}s.
     * @return helper for {@code ValueType}
     */
    protected abstract ValueTypeHelper<MonitoredValueType> getTypeHelper();

    /**
     * Starts monitoring the setting,
     */
    protected abstract void startMonitorInner();

    /**
     * Stops monitoring the setting,
     */
    protected abstract void stopMonitorInner();

    /**
     * Typed load and save let the same persistence code in this class handle both Boolean and
     * Integer settings.
     */
    interface ValueTypeHelper<ValueType> {
        /**
         * Returns a {@code ValueType} loaded from the given app preferences.
         * @param prefs application preferences
         * @param key shared preference key
         * @param defaultValue value returned when nothing is stored
         * @return {@code ValueType} loaded from app preferences
         */
        public ValueType loadFromPrefs(SharedPreferences prefs, String key, ValueType defaultValue);

        /**
         * Saves a {@code ValueType} to the given app preferences.
         * @param prefs application preferences
         * @param key shared preference key
         * @param value {@code ValueType} to save
         */
        public void saveToPrefs(SharedPreferences prefs, String key, ValueType value);
    }
}
