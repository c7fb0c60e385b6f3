/*
 * Forwards each native ad click to the attribution manager as a click action event, tagged as
 * personal native.
 */
package app.ui.lock.handler.ad;

import app.ad.gromore.reward.NativeAdView;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.network.attribution.utils.EventAddCode;
import com.renmeza.wifi.screen.locker.FragmentSinceLock;

public class AdClickTracker implements NativeAdView.ClickCallback {

    public AdClickTracker(FragmentSinceLock lock) {
    }

    @Override
    public void onClick(GMNativeAd ad, String slotId) {
        // The second argument is passed empty; the slot id, platform id, network placement id and
        // pre-ecpm follow.
        AttributionManage.getInstance().eventAdd(EventAddCode.AD_CLICK_ACTION, "", EventAddCode.PARM1_PERSIONAL_NATIVE, slotId, ad.getAdNetworkPlatformId(), ad.getAdNetworkRitId(), ad.getPreEcpm());
    }
}
