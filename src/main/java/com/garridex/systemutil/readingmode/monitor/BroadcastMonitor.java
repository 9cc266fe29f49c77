/*
 * Base for monitors fed by Intent broadcasts: startMonitorInner registers a receiver for the
 * subclass's action under the monitor's user, and stopMonitorInner unregisters it. The receiver
 * accepts only that action and hands each accepted intent to the subclass's onBroadcast, which
 * converts it and calls onSettingChange. For sticky actions the first delivery, the replay of the
 * last broadcast that Android sends on registration, is dropped, because startMonitor has already
 * read the current value.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserHandle;

/**
 * Abstract {@link SettingMonitor} that use an Intent broadcast
 * to report setting changes.
 */
public abstract class BroadcastMonitor<MonitoredValueType> extends SettingMonitor<MonitoredValueType> {
    private MonitoredBroadcastReceiver mReceiver;

    BroadcastMonitor(Context context, int userHandle) {
        super(context, userHandle);

        mReceiver = null;
    }

    @Override
    protected void startMonitorInner() {
        // A fresh receiver on each start resets the sticky flag, so every restart again skips the
        // replayed sticky broadcast.
        mReceiver = new MonitoredBroadcastReceiver(isStickyBroadcast());
        getContext().registerReceiverAsUser(mReceiver, new UserHandle(getUserHandle()), new IntentFilter
                (this.actionToMonitor()), null, null);
    }

    @Override
    protected void stopMonitorInner() {
        // Called only after a matching startMonitorInner, because SettingMonitor's started flag
        // pairs the two calls.
        getContext().unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    /**
     * The action the {@link BroadcastReceiver} must listen to.
     * @return Intent Action corresponding to this {@link BroadcastMonitor}
     */
    protected abstract String actionToMonitor();

    /**
     * Some actions are sticky broadcast, others are not. That differentiation
     * must be made in order to process startup broadcasts properly.
     * @return whether this {@link BroadcastMonitor}'s action is sent as a
     * sticky broadcast
     */
    protected abstract boolean isStickyBroadcast();

    /**
     * Method called when the setting this monitor watches changes.
     * @param intent the broadcasted {@link android.content.Intent}
     */
    protected abstract void onBroadcast(Intent intent);

    /**
     * Private {@link BroadcastReceiver} to monitor specific actions.
     */
    private class MonitoredBroadcastReceiver extends BroadcastReceiver {
        private boolean mReceivedSticky = false;

        public MonitoredBroadcastReceiver(boolean isSticky) {
            // For non-sticky actions the flag starts true, so nothing is skipped; for sticky ones
            // it starts false, and the first matching intent only flips it. Example: Wi-Fi is
            // sticky, so the first WIFI_STATE_CHANGED after registration is dropped and the second
            // reaches onBroadcast.
            mReceivedSticky = !isSticky;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // make sure we only use our specific action
            if (actionToMonitor().equals(intent.getAction())) {
                if (mReceivedSticky) {
                    onBroadcast(intent);
                } else {
                    mReceivedSticky = true;
                }
            }
        }
    }
}
