package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.util.SparseArray;

import com.garridex.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the {@link ReadingModeSetting}s of one user and forwards Reading Mode and service events
 * to each of them.
 */
public class ReadingModeSettingManager {

    private List<ReadingModeSetting<?>> mSettings;
    private boolean mInitialized;
    private int mUserHandle;

    private static final SparseArray<ReadingModeSettingManager> INSTANCES =
            new SparseArray<ReadingModeSettingManager>();

    public static ReadingModeSettingManager getInstance(int userHandle) {
        if (INSTANCES.get(userHandle) == null) {
            INSTANCES.put(userHandle, new ReadingModeSettingManager(userHandle));
        }

        return INSTANCES.get(userHandle);
    }

    private ReadingModeSettingManager(int userHandle) {
        mInitialized = false;
        mSettings = new ArrayList<ReadingModeSetting<?>>();
        mUserHandle = userHandle;
    }

    /**
     * Creates all the {@link ReadingModeSetting}s for this user. Does nothing after the first call.
     * 
     * @param context the context used to create the settings.
     */
    public void init(Context context) {
        if (!mInitialized) {
            mSettings.add(new WifiSetting(context, mUserHandle));
            mSettings.add(new ScreenTimeoutSetting(context, mUserHandle));
            mSettings.add(new BrightnessSetting(context, mUserHandle));
            mSettings.add(new BrightnessModeSetting(context, mUserHandle));
            mSettings.add(new NotificationsSetting(context, mUserHandle));
            mSettings.add(new BluetoothSetting(context, mUserHandle));
            mSettings.add(new LockscreenSoundsSetting(context, mUserHandle));
            mSettings.add(new TouchSoundsSetting(context, mUserHandle));
            mSettings.add(new RingerModeSetting(context, mUserHandle));

            if (Utils.isTitan()) {
                mSettings.add(new NvPowerSavingSetting(context, mUserHandle));
            }

            mInitialized = true;
        }

    }

    /**
     * Calls {@link ReadingModeSetting#onReadingModeStart()} for each setting.
     */
    public void onReadingModeStart() {
        for (ReadingModeSetting<?> rms : mSettings) {
            rms.onReadingModeStart();
        }
    }

    /**
     * Calls {@link ReadingModeSetting#onReadingModeStop()} for each setting.
     */
    public void onReadingModeStop() {
        for (ReadingModeSetting<?> rms : mSettings) {
            rms.onReadingModeStop();
        }
    }

    /**
     * Calls {@link ReadingModeSetting#onServiceStarted()} for each Reading Mode setting, which
     * registers for change events to the Reading Mode setting.
     */
    public void onServiceStarted() {
        for (ReadingModeSetting<?> rms : mSettings) {
            rms.onServiceStarted();
        }
    }

    /**
     * Calls {@link ReadingModeSetting#onServiceStopped()} for each Reading Mode setting, which
     * unregisters listeners to the Reading Mode setting.
     */
    public void onServiceStopped() {
        for (ReadingModeSetting<?> rms : mSettings) {
            rms.onServiceStopped();
        }
    }

    public static void onServiceDestroyed() {
        for (int i = 0, size = INSTANCES.size(); i < size; i++) {
            INSTANCES.valueAt(i).onServiceStopped();
        }
    }
}
