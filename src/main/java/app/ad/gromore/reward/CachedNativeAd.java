/*
 * Holds a native ad together with the timestamp given at construction; both fields are public and
 * can be reassigned.
 */
package app.ad.gromore.reward;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/**
 * 带时间戳的缓存条目
 */
public class CachedNativeAd {
    public GMNativeAd nativeAd;
    public long cachedAt;

    public CachedNativeAd(GMNativeAd ad, long timestamp) {
        this.nativeAd = ad;
        this.cachedAt = timestamp;
    }
}
