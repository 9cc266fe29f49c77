/*
 * Stand-in for the device's activity manager as ActivityManagerNative.getDefault() hands it out:
 * only switchUser works, and makes that user current as Robolectric's ShadowActivityManager does.
 * Applied to every run through robolectric.properties.
 */
package com.garridex.systemutil.stubs;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.IActivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = ActivityManagerNative.class, isInAndroidSdk = false)
public class ShadowDeviceActivityManagerNative {

    @Implementation
    protected static IActivityManager getDefault() {
        return ReflectionHelpers.createDelegatingProxy(IActivityManager.class, new UserSwitcher());
    }

    /** The members of IActivityManager that the stand-in serves. */
    public static class UserSwitcher {
        public boolean switchUser(int userId) {
            return RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)
                    .switchUser(userId);
        }
    }
}
