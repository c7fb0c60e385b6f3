/*
 * Keeps the home fragment's refresh_list from taking clicks while an animation runs. Clicks are
 * turned off when the animation starts and turned back on when it either ends or is cancelled.
 */
package app.ui.home.refresh.listener;

import android.animation.Animator;

import com.renmeza.wifi.screen.main.home.FragmentHome;

public class HomeAnimatorListener implements Animator.AnimatorListener {

    public final FragmentHome home;

    public HomeAnimatorListener(FragmentHome home){
        this.home = home;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        home.refresh_list.setClickable(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Both cancel and end turn clicking back on, so clicks are restored whichever way the
        // animation stops.
        home.refresh_list.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        home.refresh_list.setClickable(false);
    }

}
