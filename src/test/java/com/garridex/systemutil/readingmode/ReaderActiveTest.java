/*
 * Checks every change reading mode makes when the reader becomes active, and that each change is
 * undone when the reader stops. The test sets known user values, boots, and sends reader-on. It
 * then checks Wi-Fi, Bluetooth, the status bar, sounds, ringer, brightness and timeout, sends
 * reader-off, and checks each original value. The other reading-mode tests import its reader and
 * setting helpers.
 */
package com.garridex.systemutil.readingmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatusBarManager;

/** Job 1: reading mode follows the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderActiveTest {

    private final Context mApp = RuntimeEnvironment.getApplication();
    private final Device mDevice = new Device();

    /**
     * Builds the reader-active broadcast; true starts reading mode and false ends it.
     */
    static Intent reader(boolean on) {
        return new Intent("kobo.intent.action.READER_ACTIVE")
                .putExtra("kobo.intent.extra.reader_active_on", on);
    }

    /**
     * Reads an integer system setting for the given user and returns -1 when it is unset, so a
     * missing value fails any comparison with a real value.
     */
    static int setting(String key, int user) {
        return Settings.System.getIntForUser(RuntimeEnvironment.getApplication().getContentResolver(),
                key, -1, user);
    }

    @Test
    public void readerOnAppliesReadingModeAndOffGivesTheUserValuesBack() throws Exception {
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // The shadow exposes the status-bar disable flags that reading mode sets.
        ShadowStatusBarManager statusBar = Shadow.extract(mApp.getSystemService(Context.STATUS_BAR_SERVICE));
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        mDevice.put(Settings.System.SCREEN_BRIGHTNESS, 80);
        mDevice.put(Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        mDevice.put(Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        mDevice.put("reading_mode_brightness", 20);
        mDevice.put("reading_mode_screen_timeout", 30000);

        mDevice.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        mDevice.send(reader(true));
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(34471936, statusBar.getDisableFlags());
        assertEquals(0, setting(Settings.System.LOCKSCREEN_SOUNDS_ENABLED, 0));
        assertEquals(0, setting(Settings.System.SOUND_EFFECTS_ENABLED, 0));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(20, setting(Settings.System.SCREEN_BRIGHTNESS, 0));
        // Brightness mode reads 1 during reading mode even though the user had 0, and 0 comes back
        // afterwards.
        assertEquals(1, setting(Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        // The reading-mode timeout preference of 30000 wins over the 15000 default.
        assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 0));

        mDevice.send(reader(false));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Zero disable flags means the status bar is fully enabled again.
        assertEquals(0, statusBar.getDisableFlags());
        assertEquals(1, setting(Settings.System.LOCKSCREEN_SOUNDS_ENABLED, 0));
        assertEquals(1, setting(Settings.System.SOUND_EFFECTS_ENABLED, 0));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(80, setting(Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(0, setting(Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 0));
        // This is not the Titan device, so no power-mode request was ever started.
        assertNull(TitanPowerSavingTest.lastPowerModeRequest());
    }
}
