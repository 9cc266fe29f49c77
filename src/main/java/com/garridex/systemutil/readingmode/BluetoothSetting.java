/*
 * A Reading Mode toggle that turns Bluetooth off while Reading Mode is on, provided its key reads
 * 1, which is the default. The base class decides when doSettingChange runs, and the value it
 * restores afterwards comes from the Bluetooth monitor.
 */
package com.garridex.systemutil.readingmode;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

public class BluetoothSetting extends ReadingModeSetting<Boolean> {

    private BluetoothAdapter mBluetoothAdapter;

    BluetoothSetting(Context context, int userHandle) {
        super(context, userHandle);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected boolean isToggleSetting() {
        return true;
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.BLUETOOTH_MONITOR_ID;
    }

    @Override
    protected void doSettingChange(Boolean setting) {
        setBluetoothEnabled(setting);
    }

    @Override
    protected String getLogDescription() {
        return "bluetooth enabled";
    }

    @Override
    protected Boolean getSystemEquivalentOfReadingModeSettingValue() {
        // For this toggle Reading Mode always means Bluetooth off; the stored key only decides
        // whether this value is applied.
        return false;
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_disable_bluetooth";
    }

    @Override
    protected int getReadingModeDefault() {
        return 1;
    }

    private void setBluetoothEnabled(boolean enabled) {
        if (enabled) {
            // Uses the default adapter that was fetched once in the constructor.
            mBluetoothAdapter.enable();
        } else {
            mBluetoothAdapter.disable();
        }
    }
}
