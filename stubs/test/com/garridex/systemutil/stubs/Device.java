/*
 * Stand-in for the Android device, on Robolectric: it sends broadcasts to the app, runs the
 * services that the app starts, and lets a user write system settings. As a runner,
 * mvn -q test -Dtest=Device -Ddevice.input=FILE plays FILE, one step a line:
 *   ACTION [key=value ...]  sends that broadcast (true/false: boolean extra, whole number: int
 *                           extra, anything else: string extra)
 *   put KEY VALUE           writes the integer VALUE to Settings.System for user 0
 * and prints the device's state after each step, among the app's own log lines.
 */
package com.garridex.systemutil.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.UserInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.UserManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.shadows.ShadowUserManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Device {

    private static final String[] SETTINGS = {
        Settings.System.SCREEN_BRIGHTNESS, Settings.System.SCREEN_BRIGHTNESS_MODE,
        Settings.System.SCREEN_OFF_TIMEOUT, Settings.System.LOCKSCREEN_SOUNDS_ENABLED,
        Settings.System.SOUND_EFFECTS_ENABLED,
    };

    private final Map<String, ServiceController<? extends Service>> mServices =
            new HashMap<String, ServiceController<? extends Service>>();
    private int mServicesRun;

    /** Allows a tablet's eight users; Robolectric's own limit is one. */
    public Device() {
        ((ShadowUserManager) Shadow.extract(app().getSystemService(Context.USER_SERVICE)))
                .setMaxSupportedUsers(8);
    }

    /** Sends the broadcast, then runs what it set going. */
    public void send(Intent intent) throws ClassNotFoundException {
        app().sendBroadcast(intent);
        runServices();
    }

    /** What the user or a settings screen does: writes a value to Settings.System for user 0. */
    public void put(String key, int value) {
        Settings.System.putIntForUser(app().getContentResolver(), key, value, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the looper, then each intent that started one of the app's own services, in order. A
     * service is created once and kept; services of other packages are left recorded.
     */
    private void runServices() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started;
        while (mServicesRun < (started = shadowOf(app()).getAllStartedServices()).size()) {
            Intent intent = started.get(mServicesRun++);
            if (!app().getPackageName().equals(intent.getComponent().getPackageName())) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            if (!mServices.containsKey(name)) {
                mServices.put(name, Robolectric.buildService(
                        Class.forName(name).asSubclass(Service.class)).create());
            }
            mServices.get(name).withIntent(intent).startCommand(0, mServicesRun);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public String state() {
        Context app = app();
        ContentResolver resolver = app.getContentResolver();
        int user = ActivityManager.getCurrentUser();
        StringBuilder state = new StringBuilder();
        state.append("wifi=").append(
                ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled() ? "on" : "off");
        state.append(" bluetooth=").append(BluetoothAdapter.getDefaultAdapter().isEnabled() ? "on" : "off");
        for (String key : SETTINGS) {
            state.append(' ').append(key).append('=')
                    .append(Settings.System.getStringForUser(resolver, key, user));
        }
        state.append(" ringer=").append(
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        state.append(" statusbar_disable=0x").append(Integer.toHexString(((ShadowStatusBarManager)
                Shadow.extract(app.getSystemService(Context.STATUS_BAR_SERVICE))).getDisableFlags()));
        state.append(" users=");
        for (UserInfo info : ((UserManager) app.getSystemService(Context.USER_SERVICE)).getUsers()) {
            state.append(info.id).append(':').append(info.name).append(',');
        }
        return state.append(" current_user=").append(user).toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("device.input")))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (words[0].equals("put")) {
                put(words[1], Integer.parseInt(words[2]));
            } else {
                Intent intent = new Intent(words[0]);
                for (int i = 1; i < words.length; i++) {
                    String[] extra = words[i].split("=", 2);
                    if (extra[1].equals("true") || extra[1].equals("false")) {
                        intent.putExtra(extra[0], Boolean.parseBoolean(extra[1]));
                    } else if (extra[1].matches("-?\\d+")) {
                        intent.putExtra(extra[0], Integer.parseInt(extra[1]));
                    } else {
                        intent.putExtra(extra[0], extra[1]);
                    }
                }
                send(intent);
            }
            System.out.println(state());
        }
    }
}
