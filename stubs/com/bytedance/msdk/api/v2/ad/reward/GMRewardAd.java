// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a rewarded video for one ad unit.
// A load serves one plain ad; showRewardAd plays it in TTDelegateActivity: shown, clicked when its
// view is clicked, video complete and reward verified after PLAY_MS, closed by its close button
// (skipped, and no reward, when closed before the end).
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.activity.TTDelegateActivity;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.core.PlainAd;

public class GMRewardAd {
    public static final long PLAY_MS = 5000;
    /** The ad TTDelegateActivity is about to play. */
    public static GMRewardAd showing;

    private final Activity activity;
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean loaded;
    private boolean shown;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onRewardVideoLoadFail(new AdError(1, "empty ad unit id"));
                } else if (!GMMediationAdSdk.configLoadSuccess()) {
                    callback.onRewardVideoLoadFail(new AdError(2, "setting config not loaded"));
                } else {
                    loaded = true;
                    callback.onRewardVideoAdLoad();
                    callback.onRewardVideoCached();
                }
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void showRewardAd(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onRewardedAdShowFail(new AdError(3, "no loaded ad to show"));
            return;
        }
        shown = true;
        showing = this;
        Intent intent = new Intent(activity, TTDelegateActivity.class);
        intent.putExtra(TTDelegateActivity.EXTRA_SLOT, adUnitId);
        intent.putExtra(TTDelegateActivity.EXTRA_REWARD, true);
        activity.startActivity(intent);
    }

    public String getPreEcpm() {
        return PlainAd.PRE_ECPM;
    }

    public int getAdNetworkPlatformId() {
        return PlainAd.NETWORK_PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        listener = null;
        if (showing == this) showing = null;
    }

    // Called by TTDelegateActivity while it plays this ad.
    public GMRewardedAdListener listener() {
        return listener;
    }

    public RewardItem rewardItem() {
        return new RewardItem() {
        };
    }
}
