// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): one loaded native ad.
// A large-picture (image mode 3) self-rendered ad: shown when its registered view is first attached
// to a window, clicked when one of its registered views is clicked.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.core.PlainAd;

import java.util.List;

public class GMNativeAd {
    public static final int IMAGE_MODE_LARGE = 3;

    private final Context context;
    private final String adUnitId;
    private final GMAdSlotNative slot;
    private GMNativeAdListener listener;
    private boolean shown;
    private boolean destroyed;

    GMNativeAd(Context context, String adUnitId, GMAdSlotNative slot) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.slot = slot;
    }

    public String getTitle() {
        return PlainAd.title(adUnitId);
    }

    public String getDescription() {
        return PlainAd.description(adUnitId);
    }

    public String getIconUrl() {
        return PlainAd.imageUrl(context, 96, 96);
    }

    public String getImageUrl() {
        return PlainAd.imageUrl(context, slot.width, slot.height);
    }

    public int getAdImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public boolean isExpressAd() {
        return false;
    }

    public boolean hasDislike() {
        return false;
    }

    public String getPreEcpm() {
        return PlainAd.PRE_ECPM;
    }

    public int getAdNetworkPlatformId() {
        return PlainAd.NETWORK_PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The body is empty here, so the callback is dropped and never called, whereas the SDK keeps
     * it for the ad's "not interested" menu.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed) return;
                if (listener != null) listener.onAdClick();
                PlainAd.openLanding(context, adUnitId);
            }
        };
        for (List<View> views : new List[]{clickViews, creativeViews}) {
            if (views == null) continue;
            for (View view : views) {
                if (view != null) view.setOnClickListener(click);
            }
        }
        // A video binder names a media view; the stand-in's "video" is its solid picture.
        if (binder != null && binder.mediaViewId != 0) {
            View media = container.findViewById(binder.mediaViewId);
            if (media instanceof FrameLayout) {
                ImageView frame = new ImageView(context);
                frame.setImageBitmap(PlainAd.image(640, 360));
                ((FrameLayout) media).removeAllViews();
                ((FrameLayout) media).addView(frame);
            }
        }
        PlainAd.onFirstAttach(container, new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    /** Only express ads render themselves; the stand-in serves self-rendered ads. */
    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    private void show() {
        if (shown || destroyed) return;
        shown = true;
        if (listener != null) listener.onAdShow();
    }

    public void resume() {
    }

    public void onPause() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
