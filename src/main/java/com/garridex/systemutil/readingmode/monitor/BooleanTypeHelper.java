/*
 * Adapts Boolean values to SettingMonitor's per-type storage calls.
 */
package com.garridex.systemutil.readingmode.monitor;

import android.content.SharedPreferences;

/**
 * Loads and saves Boolean monitored values in shared preferences.
 */
class BooleanTypeHelper implements SettingMonitor.ValueTypeHelper<Boolean> {
    @Override
    public Boolean loadFromPrefs(SharedPreferences prefs, String key, Boolean defaultValue) {
        // The default is unboxed here, so it must not be null.
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void saveToPrefs(SharedPreferences prefs, String key, Boolean value) {
        // commit() stores the value synchronously, before it returns.
        prefs.edit().putBoolean(key, value).commit();
    }
}
