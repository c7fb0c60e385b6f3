package app.cleaner.lib.anim;

import app.main.core.widget.listener.StopListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renmeza.wifi.widget.CleanJunkDoneView;

/** Tells the stop listener when the done view's animation has played to its end. */
public class AnimationEndListener extends AnimatorListenerAdapter {
    public final CleanJunkDoneView doneView;
    public final StopListener stopListener;

    public AnimationEndListener(CleanJunkDoneView doneView, StopListener stopListener) {
        this.doneView = doneView;
        this.stopListener = stopListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        doneView.llAnimationDone.removeAnimatorListener(this);
        stopListener.onStop();
    }
}
