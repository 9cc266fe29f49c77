/*
 * A started service that sets up Reading Mode for each user. Each start intent carries a cause
 * action and a source user. The service initializes the monitor manager and that user's setting
 * manager and state, starts all monitors, then routes boot, reader-active and alarm causes to the
 * user's state. Foreground and background broadcasts from any user bring that user's settings and
 * state up or down. Destruction stops every user's setting observers and all monitors.
 */
package com.garridex.systemutil.readingmode;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.UserHandle;

import com.garridex.systemutil.readingmode.monitor.MonitorManager;

/**
 * Service that turns Reading Mode on and off when requested.
 */
public class ReadingModeService extends Service {

    private static final String TAG = "ReadingModeService";
    private static final boolean DEBUG = false;

    static final String EXTRA_SOURCE_USER = "com.garridex.systemutil.readingmode.EXTRA_SOURCE_USER";
    static final String EXTRA_CAUSE_ACTION = "com.garridex.systemutil.readingmode.EXTRA_CAUSE_ACTION";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Register to receive user change broadcasts and update accordingly.
        IntentFilter userChangeFilter = new IntentFilter();
        userChangeFilter.addAction(Intent.ACTION_USER_FOREGROUND);
        userChangeFilter.addAction(Intent.ACTION_USER_BACKGROUND);
        // Registered for UserHandle.ALL, so switches of every user arrive here, not only this
        // process's user.
        this.registerReceiverAsUser(mUserChangeReceiver, UserHandle.ALL, userChangeFilter, null, null);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service receives a null intent; nothing is done in that case.
        if (intent != null) {
            String causeAction = intent.getStringExtra(EXTRA_CAUSE_ACTION);
            final int sourceUserHandle = intent.getIntExtra(EXTRA_SOURCE_USER, UserHandle.USER_NULL);
            // Runs on every start; the setting manager only creates its settings on the first
            // call, so repeated calls do not add duplicates.
            init(sourceUserHandle);

            if (Intent.ACTION_BOOT_COMPLETED.equals(causeAction)) {
                // At boot, only the owner is brought to the foreground here.
                if (sourceUserHandle == UserHandle.USER_OWNER) {
                    onUserForeground(sourceUserHandle);
                }
            } else if ("kobo.intent.action.READER_ACTIVE".equals(causeAction)) {
                boolean active = intent.getBooleanExtra("kobo.intent.extra.reader_active_on", false);
                ReadingModeState.getInstance(sourceUserHandle).onReaderActivate(active);
            } else if ("kobo.intent.action.READING_MODE_ALARM".equals(causeAction)) {
                // The alarm id defaults to -1 when the extra is missing; true marks an alarm
                // starting, and false below marks its end.
                ReadingModeState.getInstance(sourceUserHandle)
                                .onAlarm(true, intent.getIntExtra("intent.extra.alarm_id", -1));
            } else if ("kobo.intent.action.READING_MODE_ALARM_END".equals(causeAction)) {
                ReadingModeState.getInstance(sourceUserHandle)
                                .onAlarm(false, intent.getIntExtra("intent.extra.alarm_id", -1));
            }
        }

        // Asks the system to recreate the service after it is killed, which is why a null intent
        // is handled above.
        return START_STICKY;
    }

    private void init(int userHandle) {
        MonitorManager.getInstance().init(this, userHandle);
        // Monitors are set up first, because each setting's constructor looks up its monitor in
        // the manager.
        ReadingModeSettingManager.getInstance(userHandle).init(this);
        ReadingModeState.getInstance(userHandle).init(this);

        MonitorManager.getInstance().startAllMonitors();
    }

    private void onUserForeground(int userHandle) {
        // Settings register their observers and apply their current values before the state learns
        // the user is in front; going to the background below reverses this order.
        ReadingModeSettingManager.getInstance(userHandle).onServiceStarted();
        ReadingModeState.getInstance(userHandle).onUserForeground();
    }
    
    private void onUserBackground(int userHandle) {
        ReadingModeState.getInstance(userHandle).onUserBackground();
        ReadingModeSettingManager.getInstance(userHandle).onServiceStopped();
    }

    private BroadcastReceiver mUserChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_USER_FOREGROUND.equals(action)) {
                final int userHandle = intent.getIntExtra(Intent.EXTRA_USER_HANDLE, UserHandle.USER_NULL);
                // init comes first because a user brought to the foreground may never have sent a
                // start intent.
                init(userHandle);
                onUserForeground(userHandle);
            } else if (Intent.ACTION_USER_BACKGROUND.equals(action)) {
                final int userHandle = intent.getIntExtra(Intent.EXTRA_USER_HANDLE, UserHandle.USER_NULL);
                onUserBackground(userHandle);
            }
        }
    };

    @Override
    public void onDestroy() {
        unregisterReceiver(mUserChangeReceiver);
        ReadingModeSettingManager.onServiceDestroyed();
        // onServiceDestroyed stops the observers of every user's manager, not only the current
        // user's.
        MonitorManager.getInstance().stopAllMonitors();
    }

}
