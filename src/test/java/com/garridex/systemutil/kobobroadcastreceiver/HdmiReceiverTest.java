package com.garridex.systemutil.kobobroadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 9: HDMI plug events reach analytics. */
@RunWith(RobolectricTestRunner.class)
public class HdmiReceiverTest {

    @Test
    public void plugEventsAreTrackedAsHdmiOut() {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean state : new boolean[] {true, false}) {
            app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", state));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("HDMIOut {Enabled=true}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertEquals("HDMIOut {Enabled=false}", ShadowLog.getLogsForTag("Analytics").get(1).msg);
    }
}
