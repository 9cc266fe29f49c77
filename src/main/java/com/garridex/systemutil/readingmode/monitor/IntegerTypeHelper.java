/*
 * Adapts Integer values to SettingMonitor's per-type storage calls.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.SharedPreferences;

/**
 * Loads and saves Integer monitored values in shared preferences.
 */
class IntegerTypeHelper implements SettingMonitor.ValueTypeHelper<Integer> {
    @Override
    public Integer loadFromPrefs(SharedPreferences prefs, String key, Integer defaultValue) {
        // The default is unboxed here, so it must not be null.
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void saveToPrefs(SharedPreferences prefs, String key, Integer value) {
        // The value is unboxed too, and commit() stores it before it returns.
        prefs.edit().putInt(key, value).commit();
    }
}
