/*
 * Animator listener that calls its callback when the speed-up view's llAnimationDone animation
 * ends. It removes itself first, so a replay of that animation does not report again. The view and
 * the callback are fixed at construction.
 */
package com.wifiapp.core.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renmeza.wifi.widget.WifiSpeedUpView;
import com.wifiapp.core.event.callback.CompletionCallback;

/**
 * Reports once that the speed-up view's done animation has ended.
 */
public class AnimationDoneListener extends AnimatorListenerAdapter {
    public final WifiSpeedUpView view;
    public final CompletionCallback callback;

    public AnimationDoneListener(WifiSpeedUpView view, CompletionCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.llAnimationDone.removeAnimatorListener(this);
        callback.onComplete();
    }
}
