/*
 * Process-wide monitor whose first addCallback starts a screen on/off receiver and a main-thread
 * timer. The receiver forwards each screen change to every listener. The timer polls PowerManager,
 * passes the result to every listener and reposts itself each TIMER_INTERVAL. The started flag is
 * never cleared, so both keep running for the life of the instance.
 */
package defpackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.LitePalApplication;

/**
 * Tells its listeners when the screen turns on or off, and ticks them every TIMER_INTERVAL with the
 * current screen state. Starts with the first listener.
 */
public class ScreenMonitor {
    /**
     * 5 × 60 × 1000 = 300000 ms, so ticks come five minutes apart.
     */
    public static final long TIMER_INTERVAL = 5 * 60 * 1000;

    public interface ScreenMonitorListener {
        void onScreenStatusChanged(boolean isScreenOn);

        void onScreenMonitorTimer(boolean isScreenOn);
    }

    private static ScreenMonitor instance;
    /**
     * Copy-on-write, so a listener added during a broadcast or tick does not disturb the loop
     * already in progress.
     */
    public final List<ScreenMonitorListener> callbacks = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started = false;

    public static synchronized ScreenMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenMonitor();
        }
        return instance;
    }

    public void addCallback(ScreenMonitorListener listener) {
        // A listener that is already present is not added again, so it receives each event once.
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
        if (!started) {
            started = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            LitePalApplication.getContext().registerReceiver(screenReceiver, filter);
            // The first tick runs on the next turn of the main loop, not after a full interval.
            handler.post(timer);
        }
    }

    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than SCREEN_ON counts as off.
            boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            for (ScreenMonitorListener listener : callbacks) {
                listener.onScreenStatusChanged(on);
            }
        }
    };

    public Runnable timer = new Runnable() {
        @Override
        public void run() {
            PowerManager pm = (PowerManager) LitePalApplication.getContext().getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager reports the screen as off.
            boolean on = pm != null && pm.isInteractive();
            for (ScreenMonitorListener listener : callbacks) {
                listener.onScreenMonitorTimer(on);
            }
            handler.postDelayed(this, TIMER_INTERVAL);
        }
    };
}
