/*
 * Requests a rewarded video ad and later plays it. loadAd builds a fresh ad object, attaches
 * RewardAdListener for playback events, and loads it with a slot built from the shared AdConfig
 * options. Its load callbacks set adLoaded and notify the RewardAdCallback listener. showAd then
 * plays whatever ad loadAd last created. settingCallback lets a configuration-ready signal start
 * loadAd.
 */
package app.ad.gromore.reward;

import app.wifi.core.log.AbLogger;
import app.abtest.store.AbTestManager;
import app.common.lang.text.TextFormatHelper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.HashMap;

/** Handles initialization and loading of GroMore rewarded ads. */
public class RewardAdLoader {

    public Activity activity;
    public String slotId;
    /**
     * May be null; the load callbacks below check it before calling it.
     */
    public RewardAdCallback listener;
    /**
     * Null until the first loadAd call and replaced on every later one, which is why showAd checks
     * it.
     */
    public GMRewardAd rewardAd;
    /**
     * True after a load or cache callback, false after a failure, so it holds the latest load
     * outcome; nothing in this class reads it.
     */
    public boolean adLoaded = false;

    /**
     * Its configLoad runs loadAd, so registering this callback defers the ad request until
     * configuration loading reports in.
     */
    public GMSettingConfigCallback settingCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    public RewardCacheRef rewardCacheRef;
    public PrivacyLinkOpener slotConfig;

    public RewardAdLoader(Activity activity, String slotId, RewardAdCallback listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public final void loadAd() {
        // A new instance per call, so calling loadAd again drops the reference to the previous ad
        // object.
        rewardAd = new GMRewardAd(activity, slotId);
        // Playback events go to RewardAdListener, which is handed this loader.
        rewardAd.setRewardAdListener(new RewardAdListener(this));
        // Extra data keyed per ad network, passed to the slot through setCustomData.
        HashMap<String, String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");

        GMAdSlotGDTOption gdtOption = AdConfig.getGdtOption();
        GMAdSlotBaiduOption baiduOption = AdConfig.getBaiduOption();

        // The slot plays with sound, uses the Android ID as the user ID and grants a reward amount
        // of 1 under a fixed reward name.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setGMAdSlotGDTOption(gdtOption)
                .setGMAdSlotBaiduOption(baiduOption)
                .setMuted(false)
                .setUserID(AbTestManager.getAndroidId())
                .setRewardName("高级功能")
                .setRewardAmount(1)
                .setUseSurfaceView(false)
                .setCustomData(customData)
                .build();

        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // The listener learns of the load only here; the cached callback below just sets
                // the flag and logs.
                adLoaded = true;
                AbLogger.log("GroMore", TextFormatHelper.builder("onRewardVideoAdLoad: ")
                        .append(rewardAd.getPreEcpm()).toString());
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onRewardVideoCached() {
                adLoaded = true;
                AbLogger.log("GroMore", "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                // Clearing the flag keeps a failed reload from leaving an earlier success reported
                // as loaded.
                adLoaded = false;
                AbLogger.log("GroMore", TextFormatHelper.builder("onRewardVideoLoadFail: ")
                        .append(error.message).toString());
                if (listener != null) listener.onAdError();
            }
        });
    }

    /**
     * Plays the loaded ad; its events reach listener through RewardAdListener.
     */
    public void showAd() {
        // Skips the call when loadAd has never run; adLoaded is not consulted.
        if (rewardAd != null) {
            rewardAd.showRewardAd(activity);
        }
    }

    public interface RewardCacheRef {}

    public interface PrivacyLinkOpener {}
}
