/*
 * Drives user administration through broadcasts and then checks the users and the current user.
 * Each test sends ACTION_ADD_USER or ACTION_SWITCH_USER through Device, which also runs any
 * services the broadcast starts, and then reads UserManager and ActivityManager. Device raises the
 * user limit to eight when it is built, so the limit test lowers it again afterwards.
 */
package com.garridex.systemutil;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.UserManager;

import com.garridex.systemutil.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUserManager;

/** Jobs 7 and 8: add a user and switch to it, switch to the other user. */
@RunWith(RobolectricTestRunner.class)
public class UserAdminReceiverTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final Device mDevice = new Device();
    private final UserManager mUsers = (UserManager) mApp.getSystemService(Context.USER_SERVICE);

    private String currentUserName() {
        return mUsers.getUserInfo(ActivityManager.getCurrentUser()).name;
    }

    @Test
    public void addUserCreatesTheNamedOrDefaultUserAndSwitchesToIt() throws Exception {
        mDevice.send(new Intent("com.garridex.systemutil.ACTION_ADD_USER")
                .putExtra("com.garridex.systemutil.KEY_NEW_USER_NAME", "Anna"));
        assertEquals("Anna", currentUserName());
        mDevice.send(new Intent("com.garridex.systemutil.ACTION_ADD_USER"));
        // With no name extra the new user is called "New User", and it becomes current just like
        // the named one.
        assertEquals("New User", currentUserName());
        // The three users are the starting user 0, Anna and New User.
        assertEquals(3, mUsers.getUsers().size());
    }

    @Test
    public void addUserAtTheUserLimitStaysWithTheCurrentUser() throws Exception {
        ((ShadowUserManager) Shadow.extract(mUsers)).setMaxSupportedUsers(1);
        mDevice.send(new Intent("com.garridex.systemutil.ACTION_ADD_USER"));
        // With the limit at one no user is added, so the starting user 0 stays current.
        assertEquals(0, ActivityManager.getCurrentUser());
        assertEquals(1, mUsers.getUsers().size());
    }

    @Test
    public void switchUserGoesToTheOtherUserOnlyWhenThereIsOne() throws Exception {
        mDevice.send(new Intent("com.garridex.systemutil.ACTION_SWITCH_USER"));
        // With only one user, the switch does nothing.
        assertEquals(0, ActivityManager.getCurrentUser());
        ShadowUserManager users = Shadow.extract(mUsers);
        users.addUser(10, "second", 0);
        mDevice.send(new Intent("com.garridex.systemutil.ACTION_SWITCH_USER"));
        assertEquals(10, ActivityManager.getCurrentUser());
    }
}
