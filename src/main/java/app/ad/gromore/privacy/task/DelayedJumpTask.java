package app.ad.gromore.privacy.task;

import com.renmeza.wifi.screen.splash.SplashActivity;

/** Posted by SplashActivity.scheduleJump: opens MainActivity and closes the splash. */
public class DelayedJumpTask implements Runnable {
    public final SplashActivity activity;

    public DelayedJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.jumpToMain(activity);
    }
}
