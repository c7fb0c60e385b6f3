/*
 * Keeps at most one loaded native ad per slot id in a process-wide map and loads new ones through
 * the mediation SDK only when no fresh entry exists. loadNativeAd returns early for an entry
 * younger than five minutes. Otherwise it destroys and drops the stale entry and, once the SDK
 * config has loaded, starts an asynchronous load. NativeAdCallbackAdapter later stores that load's
 * result back into cache.
 */
package app.ad.gromore.reward;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import app.core.module.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeAdCache {
    public static NativeAdCache instance;
    public Map<String, CachedNativeAd> cache = new HashMap<>();

    public static NativeAdCache getInstance() {
        // Created lazily on the first call; later calls return the same object.
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }

    public void loadNativeAd(Context context, String id, int width) {
        CachedNativeAd nativeAdCacheData = cache.get(id);

        if (nativeAdCacheData != null) {
            // Example: an entry cached 200000 ms ago is below 300000 and is kept; one cached
            // 400000 ms ago is destroyed and reloaded.
            long diff = System.currentTimeMillis() - nativeAdCacheData.cachedAt;
            // 缓存 5 分钟内有效
            if (diff < 1000 * 60 * 5) {
                return;
            }
            // Destroyed before removal so the expired ad is released rather than just dropped from
            // the map.
            nativeAdCacheData.nativeAd.destroy();
            cache.remove(id);
        }

        // If the SDK config has not loaded, nothing is requested and the slot stays empty until a
        // later call.
        if (GMMediationAdSdk.configLoadSuccess()) {
            nativeAd = new GMUnifiedNativeAd(context, id);
            GMAdSlotGDTOption gdtAdConfig = AdConfig.getGdtOption();
            GMAdSlotBaiduOption baiduAdConfig = AdConfig.getBaiduOption();
            GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                    .setGMAdSlotGDTOption(gdtAdConfig).setGMAdSlotBaiduOption(baiduAdConfig)
                    .setMuted(true)
                    .setDownloadType(0)
                    .setImageAdSize(UiUtils.dp(width), 0)
                    .setAdCount(1)
                    .build();
            // The load is asynchronous, so a repeated call before the callback arrives finds no
            // entry and starts another load.
            nativeAd.loadAd(adSlotNative, new NativeAdCallbackAdapter(this,id));

        }
    }

    /**
     * Overwritten by every load, so it refers only to the most recently started request.
     */
    public GMUnifiedNativeAd nativeAd;

}
