/*
 * Makes Wi-Fi a toggle setting of reading mode: it is switched through WifiManager, false is the
 * reading-mode value, and the preference is on by default.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.garridex.systemutil.readingmode.monitor.SettingMonitor;

public class WifiSetting extends ReadingModeSetting<Boolean> {

    private WifiManager mWifiManager;

    WifiSetting(Context context, int userHandle) {
        super(context, userHandle);
        // The WifiManager is fetched once so that each doSettingChange call reuses it.
        mWifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected boolean isToggleSetting() {
        return true;
    }

    @Override
    protected String getMonitorId() {
        return SettingMonitor.WIFI_MONITOR_ID;
    }

    @Override
    protected void doSettingChange(Boolean setting) {
        mWifiManager.setWifiEnabled(setting);
    }

    @Override
    protected String getLogDescription() {
        return "wifi enabled";
    }

    @Override
    protected Boolean getSystemEquivalentOfReadingModeSettingValue() {
        // Reading mode turns Wi-Fi off, and setting the preference to 0 while reading mode is on
        // brings Wi-Fi back at once.
        return false;
    }

    @Override
    protected String getReadingModeSettingKey() {
        return "reading_mode_disable_wifi";
    }

    @Override
    protected int getReadingModeDefault() {
        return 1;
    }
}
