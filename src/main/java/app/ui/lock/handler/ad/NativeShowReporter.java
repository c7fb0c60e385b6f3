/*
 * Records each native ad display twice: as a show-page event in the attribution manager under the
 * page name given at construction, and as a GroMore log line.
 */
package app.ui.lock.handler.ad;

import app.ad.gromore.reward.NativeAdView;
import app.wifi.core.log.AbLogger;
import app.common.lang.text.TextFormatHelper;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.network.attribution.utils.EventAddCode;
import com.renmeza.wifi.screen.locker.FragmentSinceLock;

public class NativeShowReporter implements NativeAdView.ShowCallback {

    public final String pageName;

    public NativeShowReporter(FragmentSinceLock lock, String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onShow(GMNativeAd ad, String slotId) {
        // The arguments follow the same order as the click event, with the page name where the
        // click event passes its personal-native tag.
        AttributionManage.getInstance().eventAdd(EventAddCode.AD_SHOW_PAGE, "", pageName, slotId, ad.getAdNetworkPlatformId(), ad.getAdNetworkRitId(), ad.getPreEcpm());
        AbLogger.log("GroMore", TextFormatHelper.builder("Lock native ad: ").append(ad.getAdNetworkPlatformId())
                .append(", ").append(ad.getAdNetworkRitId()).append(", ").append(ad.getPreEcpm()).toString());
    }
}
