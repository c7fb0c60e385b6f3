/*
 * Inflates the CPU scan layout and binds its two animations, its text and its main area with
 * ButterKnife; callers drive the animations, and setContent shows the current app line.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

/**
 * CPU-cooler scan: a scan animation with the app being looked at, then a done animation.
 */
public class CpuScanView extends RelativeLayout {

    @BindView(R.id.ll_anmation_scan)
    public LottieAnimationView llAnimationScan;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;

    @BindView(R.id.ll_main)
    public View llMain;

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cpu_scan_view, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * The string is parsed as HTML, so tags such as <b> style parts of the line instead of showing
     * as text.
     */
    public void setContent(String html) {
        tvContent.setText(Html.fromHtml(html));
    }
}
