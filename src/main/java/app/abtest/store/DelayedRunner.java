/*
 * Posts runnables after a delay on one shared Handler, reporting whether posting happened.
 */
package app.abtest.store;

import android.os.Handler;

public class DelayedRunner {
    public static Handler handler = new Handler();

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        if (null == handler) {
            return false;
        } else {
            handler.postDelayed(runnable, delayMillis);
            return true;
        }
    }
}
