package com.renmeza.wifi.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

/**
 * Battery-saver scan: a battery animation with the app being looked at.
 */
public class PowerScanView extends RelativeLayout {
    public LottieAnimationView llAnimationScan;
    public TextView tvContent;

    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_power_scan_view, this, true);
        llAnimationScan = view.findViewById(R.id.ll_anmation_scan);
        tvContent = view.findViewById(R.id.tv_content);
    }

    public void setContent(String html) {
        tvContent.setText(Html.fromHtml(html));
    }
}
