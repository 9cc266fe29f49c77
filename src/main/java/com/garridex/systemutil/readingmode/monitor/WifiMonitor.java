/*
 * Reports Wi-Fi as one on/off Boolean. The start value comes from WifiManager's state, and later
 * values come from the sticky WIFI_STATE_CHANGED broadcast, whose first delivery after
 * registration is skipped because it replays the state already read. Every state, whether read or
 * broadcast, goes through flattenWifiState before reaching onSettingChange.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Wrapper around Wifi settings.
 */
public class WifiMonitor extends BroadcastMonitor<Boolean> {
    WifiMonitor(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    public String getTypeId() {
        return WIFI_MONITOR_ID;
    }

    @Override
    protected ValueTypeHelper<Boolean> getTypeHelper() {
        return new BooleanTypeHelper();
    }

    @Override
    protected Boolean getCurrentActualValue() {
        WifiManager wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);

        final int state = wm.getWifiState();
        return flattenWifiState(state);
    }

    @Override
    protected String actionToMonitor() {
        return WifiManager.WIFI_STATE_CHANGED_ACTION;
    }

    @Override
    protected boolean isStickyBroadcast() {
        return true;
    }

    @Override
    protected void onBroadcast(Intent intent) {
        final int newWifiState =
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN);
        final boolean newIsEnabled = flattenWifiState(newWifiState);

        onSettingChange(newIsEnabled);
    }

    /**
     * Collapse the different Wifi states into a single on/off state.
     * @param state Wifi state advertised by the system
     * @return whether it's on (true) or off (false)
     */
    private boolean flattenWifiState(int state) {
        boolean isEnabled = false;

        // ENABLING maps to true and DISABLING to false, so a toggle in progress reports the state
        // it is heading to.
        switch (state) {
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_ENABLED:
                isEnabled = true;
                break;
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
                break;
            default:
                // unknown state, treated as off
                Log.e(getTag(), "Wifi state unknown: " + state);
        }
        return isEnabled;
    }
}
