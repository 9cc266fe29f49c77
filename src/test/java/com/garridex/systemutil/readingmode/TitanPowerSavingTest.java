/*
 * Sets the device to Titan with a saved power mode of 1, then turns reading mode on and off. It
 * checks both the service start aimed at the NVIDIA control-panel package and the broadcast that
 * announces the mode. Both helpers scan everything recorded so far and keep the last match.
 */
package com.garridex.systemutil.readingmode;

import static com.garridex.systemutil.readingmode.ReaderActiveTest.reader;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 6: power saving on the Titan device. */
@RunWith(RobolectricTestRunner.class)
public class TitanPowerSavingTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final Device mDevice = new Device();

    /** The power mode last asked of the NVIDIA control-panel service. */
    static String lastPowerModeRequest() {
        // Returns null when no such start was recorded, which ReaderActiveTest relies on.
        String mode = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if ("com.nvidia.NvCPLSvc".equals(started.getComponent().getPackageName())) {
                mode = started.getStringExtra("com.nvidia.NvCPLSvc.NV_POWER_MODE");
            }
        }
        return mode;
    }

    private int lastPowerModeBroadcast() {
        // Returns -1 when no such broadcast was sent or the broadcast carried no mode.
        int mode = -1;
        for (Intent sent : shadowOf(mApp).getBroadcastIntents()) {
            if ("kobo.intent.action.NV_POWER_MODE_CHANGE".equals(sent.getAction())) {
                mode = sent.getIntExtra("kobo.intent.extra.POWER_SAVING_MODE", -1);
            }
        }
        return mode;
    }

    @Test
    public void readingModeAsksForMaxBatteryLifeAndGivesThePreviousModeBack() throws Exception {
        ShadowBuild.setDevice("titan");
        // This is the mode in force before reading mode, and it must come back afterwards.
        ShadowSystemProperties.override("persist.sys.NV_POWER_MODE", "1");
        mDevice.send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        mDevice.send(reader(true));
        // The mode is requested as the string "2" but announced as the int 2.
        assertEquals("2", lastPowerModeRequest());
        assertEquals(2, lastPowerModeBroadcast());
        mDevice.send(reader(false));
        assertEquals("1", lastPowerModeRequest());
        assertEquals(1, lastPowerModeBroadcast());
    }
}
