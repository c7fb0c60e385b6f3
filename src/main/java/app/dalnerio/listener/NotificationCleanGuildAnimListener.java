/*
 * Chains the guide screen's icon animations to the end of an earlier animation. Once that
 * animation ends, it waits 200 ms and then starts seven icon animators built by the activity,
 * three created with 0L and four with 800L. Start, cancel and repeat events are ignored.
 */
package app.dalnerio.listener;

import app.abtest.store.DelayedRunner;

import android.animation.Animator;

import com.renmeza.wifi.screen.cleanNotification.NotificationCleanGuildActivity;

/**
 * Starts the icon animations shortly after the animation ends.
 */
public class NotificationCleanGuildAnimListener implements Animator.AnimatorListener {
    public final NotificationCleanGuildActivity activity;

    public NotificationCleanGuildAnimListener(NotificationCleanGuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips scheduling entirely when the activity is already closing.
        if (!activity.isFinishing()) {
            DelayedRunner.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Checked again because the activity may start finishing during the 200 ms
                    // wait; without it, animators would start on a closing screen.
                    if (!activity.isFinishing()) {
                        activity.createIconAnimator(activity.mIvStart00, 0L).start();
                        activity.createIconAnimator(activity.mIvStart01, 0L).start();
                        activity.createIconAnimator(activity.mIvStart02, 0L).start();
                        activity.createIconAnimator(activity.mIvStart10, 800L).start();
                        activity.createIconAnimator(activity.mIvStart11, 800L).start();
                        activity.createIconAnimator(activity.mIvStart12, 800L).start();
                        activity.createIconAnimator(activity.mIvStart13, 800L).start();
                    }
                }
            }, 200L);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
