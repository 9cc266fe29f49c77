/*
 * Handles two broadcast actions that manage device users: one creates a user, named from an extra
 * or a default name, and switches to it; the other switches to the first listed user that is not
 * the caller's user. The user manager is fetched on every broadcast before either path runs. Both
 * paths end in the same switch helper, which asks the activity manager to switch and logs a remote
 * failure.
 */
package com.garridex.systemutil;

import android.app.ActivityManagerNative;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.UserInfo;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.Log;

import java.util.List;

/**
 * Receives add-user and switch-user requests.
 */
public class UserAdminReceiver extends BroadcastReceiver {

    private static final String TAG = "UserAdminReceiver";

    private UserManager mUserManager;
    private static final String DEFAULT_NEW_USER_NAME = "New User";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, intent.getAction() + " received.");
        // Fetched before dispatch because addUser and getUserIdToSwitch both read this field.
        mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if ("com.garridex.systemutil.ACTION_ADD_USER".equals(intent.getAction())) {
            String userName = intent.getStringExtra("com.garridex.systemutil.KEY_NEW_USER_NAME");
            int newUserId = addUser(userName);
            // -1 means createUser returned no user, so no switch is attempted.
            if (newUserId > -1) {
                switchUser(newUserId);
            }

        } else if ("com.garridex.systemutil.ACTION_SWITCH_USER".equals(intent.getAction())) {
            int userIdToSwitch = getUserIdToSwitch();
            if (userIdToSwitch > -1) {
                switchUser(userIdToSwitch);
            }
        }
    }

    private int addUser(String userName) {
        String newUserName = userName != null? userName : DEFAULT_NEW_USER_NAME;
        UserInfo newUserInfo = mUserManager.createUser(newUserName, 0 /*flags*/);
        // The new user's id, or -1 when createUser returns null.
        return newUserInfo != null ? newUserInfo.id : -1;
    }

    private void switchUser(int userIdToSwitch) {
        try {
            ActivityManagerNative.getDefault().switchUser(userIdToSwitch);
        } catch (RemoteException re) {
            Log.e(TAG, "Error switching user.");
        }
    }

    private int getUserIdToSwitch() {
        int currentUserId = UserHandle.myUserId();
        int newUserId = -1;

        // The first id that differs from the current one wins, in getUsers order; e.g. current 0
        // with users 0 and 10 gives 10, and a list holding only the current user leaves -1.
        List<UserInfo> userList = mUserManager.getUsers();
        for (UserInfo user : userList) {
            if (user.id != currentUserId) {
                newUserId = user.id;
                break;
            }
        }

        return newUserId;
    }
}
