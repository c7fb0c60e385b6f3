/*
 * Reacts to reward-ad lifecycle calls by updating flags on the lock fragment and logging
 * analytics. A load sets pendingRefresh and asks the fragment's loader to render; an error before
 * any load sets hasStarted, which the page-change listener reads to decide whether selecting the
 * second page finishes the activity.
 */
package app.ui.lock.handler.ad;

import app.ad.gromore.reward.RewardAdCallback;
import app.wifi.core.analytics.AnalyticsLogger;
import app.abtest.store.AbTestStore;
import app.ad.gromore.click.ClickReporter;

import com.renmeza.wifi.screen.locker.FragmentSinceLock;

public class LockAdListener implements RewardAdCallback {

    public final FragmentSinceLock lock;

    public LockAdListener(FragmentSinceLock lock) {
        this.lock = lock;
    }

    @Override
    public void onAdShowFail() {
    }

    @Override
    public void onAdError() {
        // Once a load has set pendingRefresh, later errors leave hasStarted unchanged.
        if (!lock.pendingRefresh) {
            lock.hasStarted = true;
        }
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdShow() {
        // 类型为 2 时，将本次展示时候的时间戳写入本地缓存
        if (lock.type == 2) {
            long showTime = System.currentTimeMillis();
            AbTestStore.putLong("locker_ad_show_time", showTime);
        }
        AnalyticsLogger.logEvent("native_sincelock_impress", null);
        AnalyticsLogger.logEvent("ad_show_total", null);
        AnalyticsLogger.logEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() {
        ClickReporter.getInstance().setClicked(true);
        AnalyticsLogger.logEvent("native_sincelock_click", null);
    }

    @Override
    public void onAdLoaded() {
        lock.pendingRefresh = true;
        lock.nativeAdLoader.renderAd();
    }

    @Override
    public void onRewardVerify() {
    }
}
