/*
 * Checks the receiver first and then the service. broadcast sends a real broadcast, idles the main
 * looper so it is delivered, and returns the service start it caused. Those recorded start intents
 * are then passed by hand, in order, to one ReadingModeService, to show that together they turn
 * reading mode on for user 0.
 */
package com.garridex.systemutil.readingmode;

import static com.garridex.systemutil.readingmode.ReaderActiveTest.reader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The start of every reading-mode job: the broadcast starts ReadingModeService. */
@RunWith(RobolectricTestRunner.class)
public class ReadingModeReceiverTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    private Intent broadcast(Intent intent) {
        mApp.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next recorded start off the queue, so it sees only the start its own
        // broadcast caused.
        return shadowOf(mApp).getNextStartedService();
    }

    @Test
    public void broadcastStartsTheServiceWithItsCauseAndUser() {
        Intent boot = broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(Intent.ACTION_BOOT_COMPLETED, boot.getStringExtra(ReadingModeService.EXTRA_CAUSE_ACTION));
        // The default -10 differs from every user here, so a missing extra fails the check.
        assertEquals(0, boot.getIntExtra(ReadingModeService.EXTRA_SOURCE_USER, -10));
        Intent active = broadcast(reader(true));
        assertEquals("kobo.intent.action.READER_ACTIVE",
                active.getStringExtra(ReadingModeService.EXTRA_CAUSE_ACTION));
        assertEquals(0, active.getIntExtra(ReadingModeService.EXTRA_SOURCE_USER, -10));

        ServiceController<ReadingModeService> service =
                Robolectric.buildService(ReadingModeService.class).create();
        // Start ids 1 and 2 follow the delivery order, with boot first.
        service.withIntent(boot).startCommand(0, 1);
        service.withIntent(active).startCommand(0, 2);
        assertTrue(ReadingModeState.getInstance(0).isReadingModeActive());
    }
}
