package com.torritor.fx.lib.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.torritor.fx.sdk.core.utils.HostDebugConfig;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the demo as its users do, against the stand-in server on 127.0.0.1: selects the local
 * environment through the SDK's own environment switch, launches MainActivity, clicks buttons and
 * waits for the answers.
 */
public final class Harness {
    public static final String LOCAL = "local";
    private static StandInServer server;

    private Harness() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Adds a "local" entry pointing at the stand-in server to both environment lists and selects it.
     */
    public static void useLocalEnvironment(Application app) {
        String url = server().url() + "/";
        Map<String, String> fx = new HashMap<>();
        fx.put("CONFIG_NAME", "本机");
        fx.put("sort", "0");
        fx.put("FX_HOST_URLS", url);
        fx.put("FX_NEW_SERVER", url);
        fx.put("FX_SERVER", url);
        com.torritor.fx.sdk.core.BuildConfig.DEBUG_HOST_CONFIG_MAP.put(LOCAL, fx);
        Map<String, String> sy = new HashMap<>();
        sy.put("CONFIG_NAME", "本机平台");
        sy.put("sort", "0");
        for (String key : com.torritor.sy.sdk.wx.BuildConfig.HOST_CONFIG.keySet()) {
            if (!key.equals("CONFIG_NAME") && !key.equals("sort")) {
                sy.put(key, url);
            }
        }
        com.torritor.sy.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP.put(LOCAL, sy);
        new HostDebugConfig(app, com.torritor.fx.sdk.core.BuildConfig.DEFAULT_CONFIG,
                com.torritor.fx.sdk.core.BuildConfig.HOST_CONFIG,
                com.torritor.fx.sdk.core.BuildConfig.DEBUG_HOST_CONFIG_MAP).setConfig(LOCAL);
        new DebugConfig(app, com.torritor.sy.sdk.wx.BuildConfig.DEFAULT_CONFIG,
                com.torritor.sy.sdk.wx.BuildConfig.HOST_CONFIG,
                com.torritor.sy.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP).setConfig(LOCAL);
    }

    /**
     * Stores the privacy consent a user gave on an earlier start.
     */
    public static void agreeProtocol(Application app) {
        app.getSharedPreferences(UserProtocolActivity.USER_PROTOCOL_SP_NAME, 0).edit()
                .putBoolean(UserProtocolActivity.USER_PROTOCOL_AGREE_KEY, true).commit();
    }

    /**
     * Launches MainActivity on the local environment and settles the screens it opens; after a stored
     * consent it waits until the splash has ended.
     */
    public static MainActivity start(boolean agreed) {
        Application app = RuntimeEnvironment.getApplication();
        useLocalEnvironment(app);
        if (agreed) {
            agreeProtocol(app);
        }
        Screen main = new Screen(Robolectric.buildActivity(MainActivity.class).setup(), null, null, false);
        SCREENS.add(main);
        settle();
        if (agreed) {
            // the splash shows for two seconds
            idleFor(2100);
        }
        return (MainActivity) main.controller.get();
    }

    /**
     * A launched activity, and who asked for its result.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final boolean forResult;
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller, boolean forResult) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.forResult = forResult;
        }
    }

    private static final List<Screen> SCREENS = new ArrayList<>();
    /**
     * Every screen the demo opened, in order, for the start command's report.
     */
    public static final List<String> OPENED = new ArrayList<>();
    /**
     * Intents for activities outside the app (browser, installer, other apps).
     */
    public static final List<Intent> EXTERNAL = new ArrayList<>();

    /**
     * Does what the system would after each step: runs the main looper, launches the activities the
     * app asked for (pausing the one below), and closes finished ones, delivering their results.
     */
    public static void settle() {
        boolean changed = true;
        while (changed) {
            idle();
            changed = false;
            ShadowActivity.IntentForResult next;
            while (!SCREENS.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                launch(next);
                changed = true;
            }
            for (Screen screen : new ArrayList<>(SCREENS)) {
                Activity activity = screen.controller.get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    close(screen);
                    changed = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void launch(ShadowActivity.IntentForResult request) {
        Intent intent = request.intent;
        Class<? extends Activity> type = null;
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            try {
                type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if (type == null) {
            EXTERNAL.add(intent);
            return;
        }
        Screen below = SCREENS.get(SCREENS.size() - 1);
        if (below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        OPENED.add(type.getSimpleName());
        SCREENS.add(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, below.controller.get(), request.requestCode >= 0));
    }

    private static void close(Screen screen) {
        SCREENS.remove(screen);
        Activity activity = screen.controller.get();
        if (screen.forResult && !screen.caller.isDestroyed()) {
            shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (!activity.isDestroyed()) {
            if (screen.resumed) {
                screen.controller.pause();
            }
            screen.controller.stop().destroy();
        }
        if (!SCREENS.isEmpty()) {
            Screen top = SCREENS.get(SCREENS.size() - 1);
            if (!top.resumed && !top.controller.get().isFinishing()) {
                top.controller.resume();
                top.resumed = true;
            }
        }
    }

    /**
     * Whether every activity of the app has closed (the app exited).
     */
    public static boolean exited() {
        return SCREENS.isEmpty();
    }

    /**
     * The activity on top of the screen.
     */
    public static Activity top() {
        return SCREENS.get(SCREENS.size() - 1).controller.get();
    }

    /**
     * The top-most open activity of the given type, or null.
     */
    public static <T extends Activity> T find(Class<T> type) {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            Activity activity = SCREENS.get(i).controller.get();
            if (type.isInstance(activity)) {
                return type.cast(activity);
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass on the main looper, then settles.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    /**
     * Waits until the server has received a request for the path.
     */
    public static StandInServer.Request awaitRequest(String path) {
        waitFor(() -> !server().received(path).isEmpty());
        return server().received(path).get(server().received(path).size() - 1);
    }

    /**
     * Clicks the view with that id name in the showing dialog (also android ids such as button1, the
     * positive button) or else in the top-most activity that shows it, then settles.
     */
    public static void click(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Context context = dialog.getContext();
            int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            View view = dialog.findViewById(id != 0 ? id : context.getResources().getIdentifier(idName, "id", "android"));
            if (view != null) {
                view.performClick();
                settle();
                return;
            }
        }
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            Activity activity = SCREENS.get(i).controller.get();
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view != null) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no view " + idName);
    }

    /**
     * The user leaves the top activity for another app (its state is saved) and comes back.
     */
    public static void leaveAndReturn() {
        SCREENS.get(SCREENS.size() - 1).controller.pause().saveInstanceState(new Bundle()).stop().restart().resume();
        settle();
    }

    /**
     * The system recreates the top activity from its saved state, as on a configuration change.
     */
    public static void recreate() {
        SCREENS.get(SCREENS.size() - 1).controller.recreate();
        settle();
    }

    /**
     * Presses Back on the top activity.
     */
    public static void back() {
        top().onBackPressed();
        settle();
    }
}
