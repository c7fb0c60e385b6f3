/*
 * onCreate binds views with ButterKnife after the layout is set, fills the three result texts from
 * the shared SpeedTestPresenter singleton and picks the tip band. Resume, pause and destroy are
 * each forwarded to the result ad view and, when present, to adController. Back presses raise a
 * ReturnHomeEvent through CallbackHub and close the screen only while the ad window is hidden. The
 * destroy order matters, because unbinding nulls resultAdvWindowView.
 */
package com.renmeza.wifi.screen.netdetection;

import app.ad.gromore.reward.NativeAdView;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.model.ReturnHomeEvent;
import app.wifi.core.survey.engine.SpeedTestPresenter;
import app.common.lang.text.TextFormatHelper;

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

/**
 * Result screen of the speed test. It shows download speed, upload speed and ping from
 * SpeedTestPresenter, plus a tip chosen by download speed.
 */
public class SurveySpeedSuccessActivty extends BaseActivity {

    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_downloadSpeed)
    public TextView tv_downloadSpeed;
    @BindView(R.id.tv_uploadSpeed)
    public TextView tv_uploadSpeed;
    @BindView(R.id.tv_ping)
    public TextView tv_ping;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    @BindView(R.id.resultAdvWindowView)
    public GWResultAdvView resultAdvWindowView;
    /**
     * An optional native ad. Every lifecycle callback null-checks it before forwarding.
     */
    public NativeAdView adController;
    /**
     * Kept from ButterKnife.bind so onDestroy can clear the bound fields, then set to null so it
     * is unbound at most once.
     */
    public Unbinder unbinder;

    /**
     * Starts the screen with a plain intent and no extras. The shown values come from
     * SpeedTestPresenter, not from the intent.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SurveySpeedSuccessActivty.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The event is dispatched on every back press, even when the ad window keeps the screen
        // open.
        CallbackHub.getInstance().dispatch(new ReturnHomeEvent());
        // While the ad window shows, the press is consumed and the activity stays.
        if (!resultAdvWindowView.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_success);
        // Must follow setContentView, since the bindings look up ids in the inflated layout and
        // throw if one is absent.
        unbinder = ButterKnife.bind(this);
        imBack.setVisibility(View.VISIBLE);
        tv_toolbar.setText(getString(R.string.wifi_speed_title));
        // Each presenter value is appended to a TextFormatHelper builder and turned into the
        // displayed string.
        tv_downloadSpeed.setText(TextFormatHelper.builder("").append(SpeedTestPresenter.getInstance().getDownloadSpeed()).toString());
        tv_uploadSpeed.setText(TextFormatHelper.builder("").append(SpeedTestPresenter.getInstance().getUploadSpeed()).toString());
        tv_ping.setText(TextFormatHelper.builder("").append(SpeedTestPresenter.getInstance().getPing()).toString());
        // Tip bands by download speed: 1000 and up gives "99%", 500 to 999 gives "95%", 200 to 499
        // and 100 to 199 give "90%", and anything lower, including zero or negative, gives "85%".
        // For example, 750 gives "95%".
        long downloadSpeed = SpeedTestPresenter.getInstance().getDownloadSpeed();
        if (downloadSpeed >= 1000) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "99%"));
        } else if (downloadSpeed >= 500 && downloadSpeed < 1000) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "95%"));
        } else if (downloadSpeed >= 200 && downloadSpeed < 500) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "90%"));
        } else if (downloadSpeed >= 100 && downloadSpeed < 200) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "90%"));
        } else {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "85%"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released before unbinding, which clears the field.
        if (resultAdvWindowView != null) {
            resultAdvWindowView.adLoader.destroy();
        }
        // The null check stops a second unbind, which would throw in the binding class.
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
            // Runs on every resume, including the first one after onCreate, so the ad is refreshed
            // each time the screen returns.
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
            // Pauses the result ad while the screen is not in front. onResume refreshes it again.
            resultAdvWindowView.pauseAd();
        }
    }
}
