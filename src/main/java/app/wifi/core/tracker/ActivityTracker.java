package app.wifi.core.tracker;

import android.app.Activity;

/** Told when an activity is started (visible) and when none is; nothing in the app asks it back. */
public class ActivityTracker {

    public void track(Activity activity) {
    }

    public void untrack() {
    }
}
