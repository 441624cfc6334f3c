package com.vallevel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vallevel.core.ApiConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric as the app's host: it starts the launcher activity from the manifest and then does
 * the part of Android that Robolectric leaves out — it creates the services that the app starts,
 * lists them as running, and brings up each activity that the app starts.
 */
public class AppHost {

    static {
        // bindService creates the app's own service and hands its binder to the connection, as
        // Android does (Robolectric's default hands over no binder)
        System.setProperty("robolectric.bindRealServices", "true");
    }

    public final List<ServiceController<? extends Service>> services = new ArrayList<>();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The on-device server's port setting. */
    public final int servicePort;
    /** Screens not brought up when started (their intents go to held, as do those for other apps), for tests that check only what was started. */
    public final java.util.Set<String> hold = new java.util.HashSet<>();
    public final List<Intent> held = new ArrayList<>();

    /** Puts the on-device service on a free loopback port (its WebSocket on the next), so runs in parallel do not meet. */
    public AppHost() {
        int port;
        do {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = socket.getLocalPort();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        } while (port >= 65535 || !free(port + 1));
        servicePort = port;
        app().getSharedPreferences("SystemSetting", Context.MODE_PRIVATE).edit().putInt("SystemSetting_ServicePort", port).commit();
        ApiConfig.init(app());
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity as the system would. */
    public Activity launch() throws Exception {
        // the device's shared storage, which Robolectric does not set up
        ShadowEnvironment.addExternalDir("emulated/0");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), "com.vallevel.activity.LaunchActivity_");
        start(main);
        return top();
    }

    static boolean free(int port) {
        try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper for the given time in small steps, serving the app's requests. */
    public Activity run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            serve();
            Thread.sleep(5);
        }
        return top();
    }

    /**
     * Runs until an activity of the given class is on top, at most the given time on the looper,
     * and as long on the clock, for the app's own threads (the on-device service that the launch
     * screen waits for starts slower on a cold machine).
     */
    public Activity runUntil(Class<?> screen, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        for (long t = 0; (t < millis || System.currentTimeMillis() < end) && !screen.isInstance(top()); t += 50) {
            run(50);
        }
        return top();
    }

    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    void serve() throws Exception {
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            startService(service);
        }
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || hold.contains(next.getComponent().getClassName())) held.add(next);
            else start(next);
        }
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                deliverResult(c);
                c.pause().stop().destroy();
            }
        }
    }

    /** Hands a finished activity's result to the one under it when that one started it for a result, as Android does. */
    void deliverResult(ActivityController<? extends Activity> finished) throws Exception {
        Activity caller = null;
        for (int i = activities.indexOf(finished) - 1; i >= 0 && caller == null; i--) {
            if (!activities.get(i).get().isFinishing()) caller = activities.get(i).get();
        }
        Object started;
        try {
            Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            started = find.invoke(Shadow.extract(ShadowInstrumentation.getInstrumentation()), finished.get().getIntent());
        } catch (InvocationTargetException notStartedByTheApp) {
            return;
        }
        Field requestCode = started.getClass().getDeclaredField("requestCode");
        requestCode.setAccessible(true);
        if (caller != null && requestCode.getInt(started) >= 0) {
            shadowOf(caller).receiveResult(finished.get().getIntent(), shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activities.add(Robolectric.buildActivity(cls, intent).setup());
    }

    @SuppressWarnings("unchecked")
    void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        for (ServiceController<? extends Service> c : services) {
            if (c.get().getClass().getName().equals(name)) {
                c.withIntent(intent).startCommand(0, 1);
                return;
            }
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
        services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<? extends Service> c : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(app(), c.get().getClass());
            info.started = true;
            running.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /**
     * Stops the services, so that the next run can bind the same ports, and ends the app's timer
     * threads (such as the slow-network watcher of a request whose answer the test never took),
     * which Android ends with the app's process: left running, they tick into the next test.
     */
    @SuppressWarnings({"deprecation", "removal"})
    public void stop() {
        for (ServiceController<? extends Service> c : services) c.destroy();
        services.clear();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                try {
                    thread.stop();
                } catch (UnsupportedOperationException newerJdk) {
                    // Java 20 and later cannot end a thread from outside
                }
            }
        }
    }
}
