/*
 * Checks that reading mode follows the foreground user. User 0 and a second user 10 each hold
 * their own screen timeout. The test turns reading mode on for each user in turn, then sends the
 * background and foreground broadcasts that userChange builds, and reads each user's timeout back.
 */
package com.garridex.systemutil.readingmode;

import static com.garridex.systemutil.readingmode.ReaderActiveTest.reader;
import static com.garridex.systemutil.readingmode.ReaderActiveTest.setting;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUserManager;

/** Job 5: reading mode follows the foreground user. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundUserTest {

    private final Device mDevice = new Device();

    private void userChange(String action, int user) throws Exception {
        mDevice.send(new Intent(action).putExtra(Intent.EXTRA_USER_HANDLE, user));
    }

    @Test
    public void backgroundUserGetsItsValuesBackAndForegroundUserItsReadingMode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowUserManager users = Shadow.extract(app.getSystemService(Context.USER_SERVICE));
        users.addUser(10, "second", 0);
        mDevice.put(Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Settings.System.putIntForUser(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                45000, 10);
        mDevice.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        mDevice.send(reader(true));
        // No reading-mode timeout is set, so user 0 gets the 15000 default.
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 0));

        users.switchUser(10);
        mDevice.send(reader(true));
        // User 10 still has its own 45000 after the switch and the reader broadcast.
        assertEquals(45000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 10));

        userChange(Intent.ACTION_USER_BACKGROUND, 0);
        // Sending user 0 to the background gives it back its 60000.
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 0));
        userChange(Intent.ACTION_USER_FOREGROUND, 10);
        // Once user 10's foreground broadcast arrives, user 10 gets the 15000 default.
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT, 10));
    }
}
