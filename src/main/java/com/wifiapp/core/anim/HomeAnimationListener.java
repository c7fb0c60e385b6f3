package com.wifiapp.core.anim;

import android.view.View;

import com.renmeza.wifi.widget.WifiSpeedUpView;

/**
 * Takes the speed-up view away once its animations are over.
 */
public class HomeAnimationListener implements Runnable {
    public final WifiSpeedUpView view;

    public HomeAnimationListener(WifiSpeedUpView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
