/*
 * Handles ad events for the result dialog: a load makes the dialog's adHelper render the ad, and a
 * show logs impression counters. A click logs and dismisses the dialog; the other events do
 * nothing.
 */
package app.result.listener;

import app.ad.gromore.reward.RewardAdCallback;
import app.wifi.core.analytics.AnalyticsLogger;

import com.renmeza.wifi.screen.result.ResultDialog;

public class ResultDialogAdListener implements RewardAdCallback {
    public final ResultDialog dialog;

    public ResultDialogAdListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        dialog.adHelper.renderAd();
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void onAdShowFail() {
    }

    @Override
    public void onAdShow() {
        AnalyticsLogger.logEvent("native_result_dialog_impress", null);
        AnalyticsLogger.logEvent("ad_show_total", null);
        AnalyticsLogger.logEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() {
        AnalyticsLogger.logEvent("native_result_dialog_click", null);
        // Allowing state loss avoids the exception a plain dismiss throws once the host's state is
        // saved.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onRewardVerify() {
    }
}
