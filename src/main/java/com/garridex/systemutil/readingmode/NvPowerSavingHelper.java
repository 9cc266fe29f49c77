/*
 * Reads and writes a power mode with three levels. Reads come from a persisted system property and
 * default to maximum performance (0). Writes go out as a string extra on an explicit service
 * intent, together with a state ID, so the mode changes only if that service acts on the intent.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.util.Log;

public class NvPowerSavingHelper {

    public static final int POWER_MAX_PERFORMANCE = 0;
    public static final int POWER_BALANCED = 1;
    public static final int POWER_MAX_BATTERY_LIFE = 2;

    private static final String POWER_MODE_NAME = "NV_POWER_MODE";
    private static final String STATE_ID_KEY = "StateID";
    private static final int STATE_ID_3DV_CONTROLS = 1;

    private static final String TAG = "NvPowerSavingHelper";

    public static int getPowerMode() {
        return SystemProperties.getInt("persist.sys.NV_POWER_MODE", POWER_MAX_PERFORMANCE);
    }

    public static void setPowerMode(Context context, int powerMode) {
        setProperty(context, POWER_MODE_NAME, Integer.toString(powerMode));
    }

    // Sends the property to the NVIDIA control panel service.
    private static void setProperty(Context context, String name, String value) {
        // Extra keys are the service package prefix plus the name; e.g. setPowerMode(ctx, 2) sends
        // NV_POWER_MODE = "2" along with StateID = 1.
        Intent intent = new Intent();
        intent.setClassName("com.nvidia.NvCPLSvc", "com.nvidia.NvCPLSvc.NvCPLService");
        intent.putExtra("com.nvidia.NvCPLSvc." + name, value);
        intent.putExtra("com.nvidia.NvCPLSvc." + STATE_ID_KEY, STATE_ID_3DV_CONTROLS);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, "Exception launching NV Service", e);
            // The exception is swallowed.
        }
    }

}
