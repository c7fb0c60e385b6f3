/*
 * Inflates the antivirus scan layout into itself and binds its views with ButterKnife; the
 * scanning code calls setContent and setProgress as it goes, then showResult to end the animations
 * and take this view away.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

/**
 * Antivirus scan view: the app being scanned, the progress and the virus and dangerous rows.
 */
public class AntivirusScanView extends RelativeLayout {

    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    @BindView(R.id.tv_appname)
    public TextView tvAppName;

    @BindView(R.id.progress)
    public ProgressBar mProgressBar;

    @BindView(R.id.av_scan)
    public LottieAnimationView animationScan;

    @BindView(R.id.av_progress)
    public LottieAnimationView animationProgress;

    /**
     * The virus and dangerous rows are bound here but left for callers to change.
     */
    @BindView(R.id.ll_virus)
    public FrameLayout llVirus;

    @BindView(R.id.ll_dangerous)
    public FrameLayout llDangerous;

    public AntivirusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_antivirus_scan, this, true);
        ButterKnife.bind(this, view);
    }

    public void setContent(String content) {
        tvAppName.setText(content);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // Bar and label move together: 45 sets the bar to 45 and the label to 45%.
        tvProgress.setText(progress + "%");
    }

    /**
     * Stops the scan animations and takes the view away, uncovering the result list under it.
     */
    public void showResult() {
        // Both animations are cancelled before hiding so they do not keep running unseen.
        animationScan.cancelAnimation();
        animationProgress.cancelAnimation();
        setVisibility(View.GONE);
    }
}
