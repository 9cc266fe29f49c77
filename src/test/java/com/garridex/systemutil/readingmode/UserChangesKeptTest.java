/*
 * Starts reading mode over a 60000 user timeout, then has the user write 120000 while reading mode
 * holds 15000. It checks that ending reading mode restores 120000, not the 60000 saved at the
 * start.
 */
package com.garridex.systemutil.readingmode;

import static com.garridex.systemutil.readingmode.ReaderActiveTest.reader;
import static com.garridex.systemutil.readingmode.ReaderActiveTest.setting;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a value the user changes during reading mode is the one restored. */
@RunWith(RobolectricTestRunner.class)
public class UserChangesKeptTest {

    private final Device mDevice = new Device();

    @Test
    public void userChangeDuringReadingModeIsRestored() throws Exception {
        mDevice.put(Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        mDevice.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        mDevice.send(reader(true));
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 0));

        // Device.put writes as the user would, so the monitor takes this as a user change rather
        // than one of reading mode's own.
        mDevice.put(Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        mDevice.send(reader(false));
        assertEquals(120000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }
}
