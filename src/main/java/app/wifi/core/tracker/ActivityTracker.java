package app.wifi.core.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity that is currently started (visible), or none. */
public class ActivityTracker {
    public WeakReference<Activity> current;

    public void track(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void untrack() {
        current = null;
    }
}
