/*
 * Sends two HDMI plug broadcasts and reads the analytics events back from the log under the
 * "Analytics" tag, in the order they were sent.
 */
package com.garridex.systemutil.kobobroadcastreceiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 9: HDMI plug events reach analytics. */
@RunWith(RobolectricTestRunner.class)
public class HdmiReceiverTest {

    @Test
    public void plugEventsAreTrackedAsHdmiOut() throws Exception {
        Device device = new Device();
        device.send(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        device.send(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", false));
        // Entries are read by position, so the plugged event must be logged first; each message is
        // the event name followed by its attribute map.
        assertEquals("HDMIOut {Enabled=true}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertEquals("HDMIOut {Enabled=false}", ShadowLog.getLogsForTag("Analytics").get(1).msg);
    }
}
