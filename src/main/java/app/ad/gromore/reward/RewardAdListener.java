/*
 * Reads the listener, slotConfig, rewardCacheRef, rewardAd and slotId from its RewardAdLoader at
 * each event, not at construction, so changes to the holder take effect on later events. Click and
 * show events also send an attribution event with the ad's network platform id, network rit id and
 * pre-ECPM. Skip, video-complete and video-error events are only logged.
 */
package app.ad.gromore.reward;

import app.wifi.core.log.AbLogger;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.network.attribution.utils.EventAddCode;

// 激励视频广告回调：转发给 listener，并上报点击与展示事件
public class RewardAdListener implements GMRewardedAdListener {
    public final RewardAdLoader holder;

    public RewardAdListener(RewardAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onRewardClick() {
        AbLogger.log("GroMore", "onRewardClick");

        // The listener is optional; each forwarding step is skipped when it is null.
        if (null != holder.listener){
            holder.listener.onAdClick();
        }

        // Click attribution is gated on slotConfig, and the ad object is read from the holder at
        // the moment of the click.
        if (null != holder.slotConfig) {
            GMRewardAd ad = holder.rewardAd;
            AttributionManage.getInstance()
                    .eventAdd(EventAddCode.AD_CLICK_ACTION, "", EventAddCode.PARM1_REWARD_VIDEO, holder.slotId,
                    ad.getAdNetworkPlatformId(), ad.getAdNetworkRitId(), ad.getPreEcpm());
        }
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        AbLogger.log("GroMore", "onRewardVerify");

        // Only the fact of verification is forwarded; the RewardItem details are not passed on.
        if (null != holder.listener){
            holder.listener.onRewardVerify();
        }
    }

    @Override
    public void onRewardedAdClosed() {
        AbLogger.log("GroMore", "onRewardedAdClosed");

        if (null != holder.listener){
            holder.listener.onAdClose();
        }
    }

    @Override
    public void onRewardedAdShow() {
        AbLogger.log("GroMore", "onRewardedAdShow");

        if (null != holder.listener){
            holder.listener.onAdShow();
        }
        // Show attribution is gated on rewardCacheRef instead, so click and show reporting depend
        // on different holder fields.
        if (null != holder.rewardCacheRef) {
            GMRewardAd ad = holder.rewardAd;
            AttributionManage.getInstance()
                    .eventAdd(EventAddCode.AD_SHOW_PAGE, "", EventAddCode.PARM1_REWARD_VIDEO, holder.slotId,
                    ad.getAdNetworkPlatformId(), ad.getAdNetworkRitId(), ad.getPreEcpm());
        }
    }

    @Override
    public void onRewardedAdShowFail(AdError adError) {
        AbLogger.log("GroMore", "onRewardedAdShowFail");

        // The AdError is not passed on, so the listener learns only that showing failed.
        if (null != holder.listener){
            holder.listener.onAdShowFail();
        }
    }

    /**
     * These three video events reach neither the listener nor attribution.
     */
    @Override
    public void onSkippedVideo() {
        AbLogger.log("GroMore", "onSkippedVideo");
    }

    @Override
    public void onVideoComplete() {
        AbLogger.log("GroMore", "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        AbLogger.log("GroMore", "onVideoError");
    }
}
