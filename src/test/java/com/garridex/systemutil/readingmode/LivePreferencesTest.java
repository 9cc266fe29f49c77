/*
 * Turns reading mode on with the reader broadcast, then changes three reading-mode preferences
 * through Device.put. It checks that each change reaches the system at once, with no new
 * broadcast.
 */
package com.garridex.systemutil.readingmode;

import static com.garridex.systemutil.readingmode.ReaderActiveTest.reader;
import static com.garridex.systemutil.readingmode.ReaderActiveTest.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: a reading-mode preference changed while reading mode is on applies at once. */
@RunWith(RobolectricTestRunner.class)
public class LivePreferencesTest {

    private final Device mDevice = new Device();

    @Test
    public void changedPreferenceFollowsAndAToggleOffLeavesTheUserValue() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Lock-screen sounds start at 1 so that the last check can see the toggle bring them back.
        mDevice.put(Settings.System.LOCKSCREEN_SOUNDS_ENABLED, 1);
        mDevice.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        mDevice.send(reader(true));

        mDevice.put("reading_mode_brightness", 35);
        // Brightness takes the new value 35 while reading mode stays on.
        assertEquals(35, setting(Settings.System.SCREEN_BRIGHTNESS, 0));
        // Setting a toggle preference to 0 gives back the value the user had, which is Wi-Fi on
        // here.
        mDevice.put("reading_mode_disable_wifi", 0);
        assertTrue(wifi.isWifiEnabled());
        mDevice.put("reading_mode_disable_sounds", 0);
        assertEquals(1, setting(Settings.System.LOCKSCREEN_SOUNDS_ENABLED, 0));
    }
}
