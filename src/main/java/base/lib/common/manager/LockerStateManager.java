/*
 * Holds one process-wide flag telling whether the lock-screen page shows, in a lazily made
 * singleton.
 */
package base.lib.common.manager;

/**
 * Whether the lock-screen info page is on screen.
 */
public class LockerStateManager {
    public static LockerStateManager instance;
    public boolean lockerShowing = false;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized LockerStateManager getInstance() {
        if (instance == null) {
            instance = new LockerStateManager();
        }
        return instance;
    }

    public void setLockerShowing(boolean showing) {
        lockerShowing = showing;
    }
}
