/*
 * Callback events covering a rewarded video ad's lifecycle, including reward verification.
 */
package app.ad.gromore.reward;

public interface RewardAdCallback {
    void onAdLoaded();
    void onAdShow();
    void onAdShowFail();
    void onAdClick();
    void onAdClose();
    void onRewardVerify();
    void onAdError();
}
