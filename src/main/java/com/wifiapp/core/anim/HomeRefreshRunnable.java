package com.wifiapp.core.anim;

import android.view.View;

import com.renmeza.wifi.widget.WifiSpeedUpView;

/**
 * Ends the speed-up stage of the view: its scan animation stops and goes.
 */
public class HomeRefreshRunnable implements Runnable {
    public final WifiSpeedUpView view;

    public HomeRefreshRunnable(WifiSpeedUpView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.llAnimationScan.cancelAnimation();
        view.llAnimationScan.setVisibility(View.GONE);
    }
}
