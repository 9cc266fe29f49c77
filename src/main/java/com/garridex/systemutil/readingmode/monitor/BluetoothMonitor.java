/*
 * Reports Bluetooth as one on/off Boolean to the shared SettingMonitor logic. When monitoring
 * starts, the current value is read from the default BluetoothAdapter. Later changes arrive
 * as state-change broadcasts, and their state extra is collapsed by flattenBluetoothState before
 * it is passed to onSettingChange, which records or ignores it.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Wrapper around Bluetooth settings.
 */
public class BluetoothMonitor extends BroadcastMonitor<Boolean> {
    BluetoothMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    public String getTypeId() {
        return BLUETOOTH_MONITOR_ID;
    }

    @Override
    protected ValueTypeHelper<Boolean> getTypeHelper() {
        return new BooleanTypeHelper();
    }

    @Override
    protected Boolean getCurrentActualValue() {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();

        final int state = ba.getState();
        return flattenBluetoothState(state);
    }

    @Override
    protected String actionToMonitor() {
        return BluetoothAdapter.ACTION_STATE_CHANGED;
    }

    @Override
    protected boolean isStickyBroadcast() {
        // Marked non-sticky, so the receiver forwards the very first matching broadcast to
        // onBroadcast instead of discarding it as a replay.
        return false;
    }

    @Override
    protected void onBroadcast(Intent intent) {
        // A broadcast without the state extra yields -1, which reaches the default branch of
        // flattenBluetoothState and is reported as off.
        final int newBluetoothState =
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        -1);
        final boolean newIsEnabled = flattenBluetoothState(newBluetoothState);

        onSettingChange(newIsEnabled);
    }

    /**
     * Collapse the different bluetooth states into a single on/off state.
     * @param state Bluetooth state advertised by the system
     * @return whether it's on (true) or off (false)
     */
    private boolean flattenBluetoothState(int state) {
        boolean isEnabled = false;

        // Transitional states count as their target: TURNING_ON gives true and TURNING_OFF gives
        // false, so a toggle in progress already reports the state it is heading to.
        switch (state) {
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_ON:
                isEnabled = true;
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_OFF:
                break;
            default:
                // unknown state, treated as off
                Log.e(getTag(), "Bluetooth state unknown: " + state);
        }
        return isEnabled;
    }
}
