/*
 * Implements RewardAdLoader.PrivacyLinkOpener; its constructor takes a RewardVideoPage and stores
 * nothing from it.
 */
package app.cyvobex.listener;

import app.ad.gromore.reward.RewardAdLoader;

import com.renmeza.wifi.screen.cyvobex.RewardVideoPage;

public class RewardVideoPrivacyLinkOpener implements RewardAdLoader.PrivacyLinkOpener {
    public RewardVideoPrivacyLinkOpener(RewardVideoPage page) {
    }
}
