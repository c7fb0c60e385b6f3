// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a splash ad for one ad unit.
// A load serves one plain ad; showAd puts it (with a skip button) into the container: onAdShow once
// attached, onAdClicked when it is clicked (then its landing page opens), onAdSkip from the skip
// button, onAdDismiss when its SHOW_MS countdown ends.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.core.PlainAd;

public class GMSplashAd {
    public static final long SHOW_MS = 3000;

    private final Activity activity;
    private final String adUnitId;
    private GMAdSlotSplash slot;
    private GMSplashAdListener listener;
    private boolean loaded;
    private boolean ended;

    private final Runnable countdownEnd = new Runnable() {
        @Override
        public void run() {
            end();
            if (listener != null) listener.onAdDismiss();
        }
    };

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * networkRequestInfo is ignored, and unlike the native and reward loads here, the setting
     * config is not checked, so a splash load succeeds even before the config arrives.
     */
    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo networkRequestInfo, final GMSplashAdLoadCallback callback) {
        this.slot = slot;
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onSplashAdLoadFail(new AdError(1, "empty ad unit id"));
                } else {
                    loaded = true;
                    callback.onSplashAdLoadSuccess();
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            if (listener != null) listener.onAdShowFail(new AdError(3, "no loaded ad to show"));
            return;
        }
        FrameLayout frame = new FrameLayout(activity);
        LinearLayout ad = PlainAd.view(activity, adUnitId, slot != null ? slot.width : 0);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ended) return;
                if (listener != null) listener.onAdClicked();
                PlainAd.openLanding(activity, adUnitId);
            }
        });
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ended) return;
                end();
                if (listener != null) listener.onAdSkip();
            }
        });
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(frame);
        PlainAd.onFirstAttach(frame, new Runnable() {
            @Override
            public void run() {
                if (ended) return;
                if (listener != null) listener.onAdShow();
                PlainAd.postDelayed(countdownEnd, SHOW_MS);
            }
        });
    }

    private void end() {
        ended = true;
        PlainAd.cancel(countdownEnd);
    }

    public void destroy() {
        end();
        listener = null;
    }
}
