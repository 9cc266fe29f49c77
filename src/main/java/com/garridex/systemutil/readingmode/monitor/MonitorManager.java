/*
 * Process-wide registry that builds, starts, stops and looks up setting monitors by their
 * user-specific id. init creates the shared monitors once, with user handle -1, and a per-user set
 * once for each user handle passed in. Every other method throws until the first init. getMonitor
 * looks for the user's own monitor first and falls back to the shared one. The flags and the map
 * are not synchronized.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.os.UserHandle;

import com.garridex.util.Utils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Singleton to manage the various {@link SettingMonitor} instances.
 *
 * Must be initialized through {@link MonitorManager#init(android.content.Context, int)}.
 *
 * Subsequent callers of init with the same data will ignore the call
 * to initialize the necessary wrappers.
 */
public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    private boolean mInitializedGlobal = false;
    /**
     * User handles whose per-user monitors already exist; calling init again for one of them adds
     * nothing.
     */
    private HashSet<Integer> mInitializedUsers = new HashSet<Integer>();

    /**
     * Keyed by getId(), for example "WifiMonitor/-1" or "BrightnessMonitor/0"; adding a monitor
     * whose key already exists replaces the old entry.
     */
    private HashMap<String, SettingMonitor<?>> mMonitors  = new HashMap<String, SettingMonitor<?>>();

    /**
     * Gets the {@link MonitorManager} singleton.
     * @return singleton
     */
    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    private MonitorManager() {}

    /**
     * Initializes all the wrappers corresponding to the monitored
     * settings for the current user.
     * @param context application context to initialize the wrappers with
     * @param userHandle user ID
     */
    public void init(Context context, int userHandle) {
        if (!mInitializedGlobal) {
            // monitors shared by all users
            add(new WifiMonitor(context, UserHandle.USER_ALL));
            add(new BluetoothMonitor(context, UserHandle.USER_ALL));
            add(new RingerModeMonitor(context, UserHandle.USER_ALL));
            // This monitor exists only when Utils.isTitan() is true; otherwise getMonitor for its
            // id returns null.
            if (Utils.isTitan()) {
                add(new NvPowerSavingMonitor(context, UserHandle.USER_ALL));
            }
            mInitializedGlobal = true;
        }

        if (!mInitializedUsers.contains(userHandle)) {
            add(new ScreenTimeoutMonitor(context, userHandle));
            add(new BrightnessMonitor(context, userHandle));
            add(new BrightnessModeMonitor(context, userHandle));
            add(new LockscreenSoundsMonitor(context, userHandle));
            add(new TouchSoundsMonitor(context, userHandle));

            mInitializedUsers.add(Integer.valueOf(userHandle));
        }
    }

    /**
     * Starts all the wrappers.
     */
    public void startAllMonitors() {
        checkInit();
        // Monitors added by a later init are not running until this is called again; monitors
        // already started ignore the repeat call because startMonitor checks its started flag.
        for (SettingMonitor<?> monitor : mMonitors.values()) {
            monitor.startMonitor();
        }
    }

    /**
     * Stop all the wrappers.
     */
    public void stopAllMonitors() {
        checkInit();
        for (SettingMonitor<?> monitor : mMonitors.values()) {
            monitor.stopMonitor();
        }
    }

    /**
     * Get a specific wrapper, falling back to the shared one when the user has none.
     * @param id wrapper identifier
     * @param userHandle user ID
     * @return matching wrapper
     */
    public SettingMonitor<?> getMonitor(String id, int userHandle) {
        checkInit();

        String key = SettingMonitor.getUserSpecificId(id, userHandle);
        if (!mMonitors.containsKey(key)) {
            // Example: getMonitor("WifiMonitor", 0) finds no "WifiMonitor/0" and returns the
            // "WifiMonitor/-1" entry; if neither key exists the result is null.
            key = SettingMonitor.getUserSpecificId(id, UserHandle.USER_ALL);
        }

        return mMonitors.get(key);
    }

    private void add(SettingMonitor<?> monitor) {
        mMonitors.put(monitor.getId(), monitor);
    }

    private void checkInit() {
        // Only the global flag is checked, so a user handle never passed to init still gets past
        // this check, and getMonitor serves it the shared monitors.
        if (!mInitializedGlobal) {
            throw new IllegalStateException("MonitorManager has not been initialized");
        }
    }
}
