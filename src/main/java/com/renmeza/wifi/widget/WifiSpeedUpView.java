/*
 * Inflates the Wi-Fi speed-up layout and keeps its main area and its scan and done animations in
 * public fields; it starts nothing itself, so callers run the animations and switch between them.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

/**
 * The Wi-Fi speed-up animation: a scan animation over a coloured background, then a done
 * animation.
 */
public class WifiSpeedUpView extends RelativeLayout {
    public View llMain;
    public LottieAnimationView llAnimationScan;
    public LottieAnimationView llAnimationDone;

    public WifiSpeedUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wifi_speed_up_view, this, true);
        llMain = view.findViewById(R.id.ll_main);
        llAnimationScan = view.findViewById(R.id.ll_anmation_scan);
        llAnimationDone = view.findViewById(R.id.ll_anmation_done);
    }
}
