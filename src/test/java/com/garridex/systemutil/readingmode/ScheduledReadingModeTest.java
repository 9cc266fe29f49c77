/*
 * Drives reading mode with alarm start and end broadcasts and watches touch sounds, which read 0
 * while reading mode is on and 1 after it. Alarms 1 and 2 overlap, and an end for alarm 3, which
 * never started, is sent in between.
 */
package com.garridex.systemutil.readingmode;

import static com.garridex.systemutil.readingmode.ReaderActiveTest.setting;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: reading mode is on while any alarm id is between its start and its end. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledReadingModeTest {

    private final Device mDevice = new Device();

    private void alarm(String action, int id) throws Exception {
        mDevice.send(new Intent(action).putExtra("intent.extra.alarm_id", id));
    }

    private int touchSounds() {
        return setting(Settings.System.SOUND_EFFECTS_ENABLED, 0);
    }

    @Test
    public void onWhileAnyAlarmIsBetweenItsStartAndItsEnd() throws Exception {
        mDevice.put(Settings.System.SOUND_EFFECTS_ENABLED, 1);
        mDevice.send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        alarm("kobo.intent.action.READING_MODE_ALARM", 1);
        assertEquals(0, touchSounds());
        alarm("kobo.intent.action.READING_MODE_ALARM", 2);
        // Alarm 2 is still open, so ending alarm 1 leaves reading mode on.
        alarm("kobo.intent.action.READING_MODE_ALARM_END", 1);
        assertEquals(0, touchSounds());
        // An end for an id that never started removes nothing from the set and changes nothing.
        alarm("kobo.intent.action.READING_MODE_ALARM_END", 3);
        assertEquals(0, touchSounds());
        alarm("kobo.intent.action.READING_MODE_ALARM_END", 2);
        // The last open alarm ends and the set is empty, so touch sounds return to 1.
        assertEquals(1, touchSounds());
    }
}
