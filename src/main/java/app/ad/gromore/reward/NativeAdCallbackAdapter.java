/*
 * Receives the outcome of one native ad load started by NativeAdCache and writes the loaded ad
 * into the owner's cache under its slot id, stamped with the current time; failures are only
 * logged.
 */
package app.ad.gromore.reward;

import app.wifi.core.log.AbLogger;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

import java.util.List;

public class NativeAdCallbackAdapter implements GMNativeAdLoadCallback {
    public final NativeAdCache owner;
    public final String slotId;

    public NativeAdCallbackAdapter(NativeAdCache owner, String slotId) {
        this.owner = owner;
        this.slotId = slotId;
    }

    //加载失败不会重试，通过重新调用loadNativeAd方法来重新加载
    @Override
    public void onAdLoadedFail(AdError adError) {
        AbLogger.log("GroMore", "cache native ad loaded fail: " + adError.message);
    }

    @Override
    public void onAdLoaded(List<GMNativeAd> list) {
        AbLogger.log("GroMore", "cache native ad loaded");

        // Only a result of exactly one ad is cached, matching setAdCount(1); a null, empty or
        // larger list leaves the cache unchanged.
        if (list != null && list.size() == 1) {
            GMNativeAd gmNativeAd = list.get(0);
            // This timestamp starts the five-minute validity window that loadNativeAd checks.
            owner.cache.put(slotId, new CachedNativeAd(gmNativeAd, System.currentTimeMillis()));
        }
    }
}
