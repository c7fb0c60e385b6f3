// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): loads native ads for one ad unit.
// Each load serves one plain ad (PlainAd) on the main looper; it fails before the config has loaded.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.core.PlainAd;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdLoadedFail(new AdError(1, "empty ad unit id"));
                } else if (!GMMediationAdSdk.configLoadSuccess()) {
                    callback.onAdLoadedFail(new AdError(2, "setting config not loaded"));
                } else {
                    List<GMNativeAd> ads = new ArrayList<>();
                    ads.add(new GMNativeAd(context, adUnitId, slot));
                    callback.onAdLoaded(ads);
                }
            }
        });
    }

    public void destroy() {
    }
}
