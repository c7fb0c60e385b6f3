package com.renmeza.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renmeza.wifi.dialog.DialogAskPermission;
import com.renmeza.wifi.network.BasehttpModel;
import com.renmeza.wifi.screen.splash.SplashActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.wifi.core.survey.engine.ProbeConfig;
import server.LocalServer;

/** The app's start as the tests share it: the local server, the permissions, the main looper. */
public final class TestSupport {
    private static LocalServer server;

    /** Starts the local server once and points the app's API and speed-test settings at it. */
    public static synchronized LocalServer server() {
        if (server == null) {
            server = LocalServer.start();
        }
        BasehttpModel.baseUrl = server.baseUrl();
        ProbeConfig.baseUrl = server.baseUrl();
        return server;
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * ButterKnife ignores clicks until a post on the main looper enables them again; a test that
     * ended right after a click leaves them off for the next one.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Agrees to the privacy consent that a splash shows on the app's first start. */
    public static void agree(SplashActivity splash) {
        idle(100);
        DialogAskPermission consent = (DialogAskPermission) splash.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getName());
        consent.getView().findViewById(R.id.tv_agree).performClick();
    }

    /** Runs the main looper, waiting in real time too, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); idle(0)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until an activity of the given class is started, then creates and shows it. */
    public static <T extends Activity> T follow(Class<T> type, long maxMs) {
        for (long waited = 0; waited <= maxMs; waited += 100) {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    T activity = Robolectric.buildActivity(type, intent).setup().get();
                    idle(100);
                    return activity;
                }
            }
            idle(100);
        }
        return null;
    }

    /** follow() for work on real threads and timers (transfers, Rx delays): also waits in real time. */
    public static <T extends Activity> T await(Class<T> type, long maxMs) throws InterruptedException {
        for (long end = System.currentTimeMillis() + maxMs; System.currentTimeMillis() < end; Thread.sleep(50)) {
            T activity = follow(type, 0);
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }
}
