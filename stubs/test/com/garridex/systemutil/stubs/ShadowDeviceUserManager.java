/*
 * Stand-in for the device's user manager: Robolectric's ShadowUserManager, plus the createUser that
 * Robolectric does not serve, which fails with null once the device's user limit is reached.
 * Applied to every run through robolectric.properties.
 */
package com.garridex.systemutil.stubs;

import android.content.pm.UserInfo;
import android.os.UserManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUserManager;

@Implements(UserManager.class)
public class ShadowDeviceUserManager extends ShadowUserManager {

    /** Adds the user under the first free id from the first secondary user's on. */
    @Implementation
    protected UserInfo createUser(String name, int flags) {
        if (getUsers().size() >= UserManager.getMaxSupportedUsers()) {
            return null;
        }
        int id = DEFAULT_SECONDARY_USER_ID;
        while (getUserInfo(id) != null) {
            id++;
        }
        addUser(id, name, flags);
        return getUserInfo(id);
    }
}
