/*
 * Builds a NativeAdView over adv_container whose callback opens the window when an ad loads and
 * closes it when the ad closes. The window starts gone; refreshAd asks for an ad, onAdLoaded calls
 * showAd, and showing tracks whether it is open, cleared by hide from the close button or the ad's
 * own close.
 */
package com.renmeza.wifi.widget;

import app.core.module.util.UiUtils;
import app.ad.gromore.reward.NativeAdView;
import app.ad.gromore.reward.RewardAdCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renmeza.wifi.R;

/**
 * The ad window of a result screen: a native ad with a close button, shown once it is loaded.
 * While it shows, the screen's back key leaves it open.
 */
public class GWResultAdvView extends RelativeLayout {
    /**
     * Separate from ResultAcitvity.AD_SLOT_ID, so this window loads from its own slot.
     */
    public static final String SLOT_ID = "YOUR_REWARD_SLOT_ID";

    public NativeAdView adLoader;
    public boolean showing;

    public GWResultAdvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_result_adv_window, this, true);
        RelativeLayout container = view.findViewById(R.id.adv_container);
        view.findViewById(R.id.adv_close).setOnClickListener(v -> hide());
        int width = getResources().getDisplayMetrics().widthPixels - UiUtils.dp(25.0F) * 2;
        adLoader = new NativeAdView(context, container, SLOT_ID, width, new RewardAdCallback() {
            @Override
            public void onAdLoaded() {
                showAd();
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdShowFail() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                hide();
            }

            @Override
            public void onRewardVerify() {
            }

            @Override
            public void onAdError() {
            }
        });
        // Hidden until an ad is loaded and rendered.
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Renders the loaded ad and opens the window. */
    public void showAd() {
        // If rendering fails the window stays hidden and showing stays false.
        if (adLoader.renderAd()) {
            setVisibility(VISIBLE);
            showing = true;
        }
    }

    public void refreshAd() {
        adLoader.refreshAd();
    }

    public void pauseAd() {
        adLoader.pause();
    }

    /**
     * Only hides the view; adLoader is kept, so the next load can show the window again.
     */
    public void hide() {
        setVisibility(GONE);
        showing = false;
    }
}
