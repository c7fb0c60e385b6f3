/*
 * Turns rewarded-video ad events into page state, analytics and navigation for a RewardVideoPage.
 * A load or an error sets the page's adLoaded or adError flag. A failed show or a close finishes
 * the page, first opening WeChatJunkScanActivity for the WeChat clean function when
 * page.scanOpened is false. A verified reward saves a wechat_unlocked preference and dispatches a
 * RewardSlotEntry through CallbackHub, and every event logs its own analytics event name.
 */
package app.cyvobex.listener;

import app.abtest.store.AbTestStore;
import app.ad.gromore.reward.RewardAdCallback;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.model.RewardSlotEntry;
import app.wifi.core.analytics.AnalyticsLogger;

import com.renmeza.wifi.screen.cyvobex.RewardVideoPage;
import com.renmeza.wifi.screen.cyvobex.WeChatJunkScanActivity;
import com.renmeza.wifi.utils.Config;

import android.content.Intent;

import app.ad.gromore.click.ClickReporter;

/**
 * Rewarded-video ad callback for the WeChat clean page.
 */
public class RewardVideoAdListener implements RewardAdCallback {
    public final RewardVideoPage page;

    public RewardVideoAdListener(RewardVideoPage page) {
        this.page = page;
    }

    @Override
    public void onAdLoaded() {
        page.adLoaded = true;
        AnalyticsLogger.logEvent("reward_video_loaded", null);
    }

    @Override
    public void onAdShow() {
        AnalyticsLogger.logEvent("reward_video_start", null);
        AnalyticsLogger.logEvent("ad_show_total", null);
        AnalyticsLogger.logEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdError() {
        page.adError = true;
        AnalyticsLogger.logEvent("reward_video_error", null);
    }

    @Override
    public void onAdShowFail() {
        // Unlike onAdClose, this path ignores the A/B test, so a failed show still leads to the
        // scan screen unless one was already opened.
        if (!page.scanOpened) {
            Intent intent = new Intent(page, WeChatJunkScanActivity.class);
            intent.putExtra("data open boost screen", Config.FUNCTION.WE_CHAT_CLEAN);
            intent.putExtra("data_enter_outside", false);
            page.startActivity(intent);
        }
        page.finish();
        AnalyticsLogger.logEvent("reward_video_play_failed", null);
    }

    @Override
    public void onAdClick() {
        ClickReporter.getInstance().setClicked(true);
        AnalyticsLogger.logEvent("reward_video_click", null);
    }

    @Override
    public void onAdClose() {
        if (AbTestStore.isAbTestEnabled() && !page.scanOpened) {
            WeChatJunkScanActivity.start(page, Config.FUNCTION.WE_CHAT_CLEAN, false);
        }
        page.finish();
        AnalyticsLogger.logEvent("reward_video_close", null);
    }

    @Override
    public void onRewardVerify() {
        // apply() writes asynchronously, and the unlock flag goes into the same preferences that
        // AbTestStore holds.
        AbTestStore.prefs.edit().putBoolean("wechat_unlocked", true).apply();
        CallbackHub.getInstance().dispatch(new RewardSlotEntry());
        AnalyticsLogger.logEvent("reward_video_reward", null);
    }
}
