/*
 * Exercises the monitors directly. A monitor keeps the user's value of one setting, skips writes
 * announced through ignoreChangeTo, stores that value for later instances, and rereads the live
 * setting when it starts. MonitorManager hands out monitors only after init.
 */
package com.garridex.systemutil.readingmode.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: how monitors tell the app's own changes from the user's. */
@RunWith(RobolectricTestRunner.class)
public class SettingMonitorTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    private final Device mDevice = new Device();

    private void putTimeout(int timeout) {
        mDevice.put(Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }

    @Test
    public void ignoredChangesKeepTheUserValueQueuedOnceAndMatchedAtTheHead() {
        putTimeout(60000);
        ScreenTimeoutMonitor monitor = new ScreenTimeoutMonitor(mApp, 0);
        monitor.startMonitor();
        monitor.ignoreChangeTo(15000);
        // A duplicate request is queued only once, so of the two later writes of 15000 only the
        // first is skipped and the user value stays 60000.
        monitor.ignoreChangeTo(15000);
        putTimeout(15000);
        assertEquals(60000, (int) monitor.getValue());
        putTimeout(30000);
        putTimeout(15000);
        assertEquals(15000, (int) monitor.getValue());

        // The monitor expects 5000, but 20000 arrives first and counts as the user's; the queued
        // 5000 still matches the next write and is skipped.
        monitor.ignoreChangeTo(5000);
        putTimeout(20000);
        assertEquals(20000, (int) monitor.getValue());
        putTimeout(5000);
        assertEquals(20000, (int) monitor.getValue());
    }

    @Test
    public void storedValuesSurviveAStopAndCatchChangesMadeWhileStopped() {
        putTimeout(60000);
        ScreenTimeoutMonitor monitor = new ScreenTimeoutMonitor(mApp, 0);
        monitor.startMonitor();
        monitor.ignoreChangeTo(15000);
        putTimeout(15000);
        // Stopping keeps the stored user value of 60000 even though the system now holds 15000.
        monitor.stopMonitor();

        ScreenTimeoutMonitor restarted = new ScreenTimeoutMonitor(mApp, 0);
        restarted.startMonitor();
        // A new instance starts from the stored 60000, not the live 15000.
        assertEquals(60000, (int) restarted.getValue());
        restarted.stopMonitor();
        putTimeout(90000);
        restarted.startMonitor();
        // A change made while the monitor was stopped is read on the next start.
        assertEquals(90000, (int) restarted.getValue());
    }

    @Test
    public void onlyAStickyBroadcastHasItsFirstDeliveryDropped() throws Exception {
        RingerModeMonitor ringer = new RingerModeMonitor(mApp, -1);
        ringer.startMonitor();
        Intent ringerChange = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // The first ringer broadcast after start is dropped, so the value stays NORMAL.
        mDevice.send(ringerChange.putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, (int) ringer.getValue());
        mDevice.send(ringerChange.putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, (int) ringer.getValue());

        BluetoothMonitor bluetooth = new BluetoothMonitor(mApp, -1);
        bluetooth.startMonitor();
        mDevice.send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        // Unlike the ringer broadcast, the first Bluetooth broadcast counts, and TURNING_ON
        // already reads as enabled.
        assertTrue(bluetooth.getValue());
    }

    @Test
    public void managerNeedsInitThenFallsBackToTheSharedMonitor() {
        MonitorManager manager = MonitorManager.getInstance();
        try {
            // getMonitor throws IllegalStateException until init has run.
            manager.getMonitor(SettingMonitor.WIFI_MONITOR_ID, 0);
            fail("getMonitor before init");
        } catch (IllegalStateException expected) {
        }
        manager.init(mApp, 0);
        // The ids show that Wi-Fi comes from the shared -1 monitor even when asked for user 0,
        // while brightness gets a monitor for user 0.
        assertEquals("WifiMonitor/-1", manager.getMonitor(SettingMonitor.WIFI_MONITOR_ID, 0).getId());
        assertEquals("BrightnessMonitor/0",
                manager.getMonitor(SettingMonitor.BRIGHTNESS_MONITOR_ID, 0).getId());
        assertNull(manager.getMonitor(SettingMonitor.NV_POWER_SAVING_MONITOR, 0));
    }
}
