/*
 * Shows a completion screen with the net_safety_inspections title. Ad and back handling match the
 * speed result screen. onCreate inflates activity_detection_complete, binds views and sets the
 * title; it shows no measured values. Lifecycle callbacks forward to the result ad view and, when
 * set, adController. Back presses dispatch a ReturnHomeEvent and close the screen only when the ad
 * window is hidden.
 */
package com.renmeza.wifi.screen.netdetection;

import app.ad.gromore.reward.NativeAdView;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.model.ReturnHomeEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.widget.GWResultAdvView;

public class SurveySuccessActivty extends BaseActivity {

    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    @BindView(R.id.resultAdvWindowView)
    public GWResultAdvView resultAdvWindowView;
    /**
     * Optional native ad. It is null-checked before each forwarded call.
     */
    public NativeAdView adController;
    /**
     * Set by ButterKnife.bind in onCreate, and nulled after the single unbind in onDestroy.
     */
    public Unbinder unbinder;

    /**
     * Plain launch with no extras. The screen needs no input data.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SurveySuccessActivty.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        CallbackHub.getInstance().dispatch(new ReturnHomeEvent());
        // A visible ad window consumes the press and keeps the activity open, but the event above
        // is already sent.
        if (!resultAdvWindowView.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_complete);
        // Must follow setContentView, or the required lookups throw.
        unbinder = ButterKnife.bind(this);
        imBack.setVisibility(View.VISIBLE);
        tv_toolbar.setText(getString(R.string.net_safety_inspections));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released before unbinding, which clears the field.
        if (resultAdvWindowView != null) {
            resultAdvWindowView.adLoader.destroy();
        }
        // Guards against a second unbind, which the binding class rejects with
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (adController != null) {
            adController.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adController != null) {
            adController.resume();
        }
        if (resultAdvWindowView != null) {
            // Refreshes the ad on every resume, including the first one after onCreate.
            resultAdvWindowView.refreshAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
        if (resultAdvWindowView != null) {
            // Pauses the ad while the screen is in the background.
            resultAdvWindowView.pauseAd();
        }
    }
}
