/*
 * Loads a single native ad for one slot through the mediation SDK, keeps it, and renders it into a
 * caller-supplied RelativeLayout. refreshAd is the entry point for getting an ad. It skips while a
 * load runs or while the held ad is under TIME_OUT old, takes a fresh ad from NativeAdCache when
 * one exists, and otherwise calls loadAd at once or once the SDK config arrives. Load results go
 * to loadListener, and renderAd picks a large-picture, video or express layout from the ad's type.
 * The bound listeners forward show and click events to loadListener, showListener and
 * clickListener, and the host calls pause, resume and destroy to pass lifecycle events to the held
 * ad.
 */
package app.ad.gromore.reward;

import app.image.loader.ImageLoader;
import app.ad.gromore.click.ClickReporter;
import app.wifi.core.log.AbLogger;
import app.core.module.util.UiUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.renmeza.wifi.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView {

    /**
     * Five minutes, 5 * 60 * 1000 = 300000 ms. refreshAd uses it both to throttle reloads after
     * loadTime and to decide whether a NativeAdCache entry is still fresh.
     */
    private static final long TIME_OUT = 5 * 60 * 1000L;

    public Context context;
    /**
     * 1 selects the regular item layouts. 2 selects the fullscreen layouts and makes the media
     * area match its parent instead of a 16:9 box.
     */
    public int layoutType = 1;
    public RelativeLayout container;
    /**
     * The ad currently held. refreshAd and onAdLoaded destroy the previous one before replacing
     * it, and every render method reads it, so it must be non-null before rendering; renderAd
     * checks this.
     */
    public GMNativeAd nativeAd;
    public String slotId;
    /**
     * Time of the last successful load or cache take. Zero lets the first refreshAd past the
     * TIME_OUT check, and failed loads leave it unchanged, so the next refresh may retry at once.
     */
    public long loadTime = 0;
    /**
     * Used as given for the media and express view sizes, and passed through UiUtils.dp for the
     * requested image size.
     */
    public int width;
    public RewardAdCallback loadListener;
    public ShowCallback showListener;
    public ClickCallback clickListener;
    /**
     * Set by refreshAd before a load and cleared by each load outcome. While it is true, refreshAd
     * returns at once, so loads do not overlap.
     */
    public boolean loading = false;
    public GMUnifiedNativeAd unifiedAd;

    /**
     * With this constructor layoutType stays 1, the regular layouts.
     */
    public NativeAdView(Context context, RelativeLayout container, String slotId, int width, RewardAdCallback listener) {
        this.context = context;
        this.container = container;
        this.slotId = slotId;
        this.width = width;
        this.loadListener = listener;
    }

    public NativeAdView(Context context, int layoutType, RelativeLayout container, String slotId, int width, RewardAdCallback listener) {
        this(context, container, slotId, width, listener);
        this.layoutType = layoutType;
    }

    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    /**
     * Unregistering the config callback stops a pending SDK config load from calling loadAd after
     * the view is gone.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Registered by refreshAd when the SDK config is not loaded yet. Once the config arrives,
     * loadAd runs with the stored slot.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd();
        }
    };


    /**
     * Builds a one-ad request with muted video and download type 0, using the slot options from
     * AdConfig, and hands the result to the load callback below. Each call creates a new
     * GMUnifiedNativeAd. It does not set loading itself; refreshAd does that before calling it.
     */
    public final void loadAd() {
        unifiedAd = new GMUnifiedNativeAd(context, slotId);
        GMAdSlotGDTOption option = AdConfig.getGdtOption();
        GMAdSlotBaiduOption baiduOption = AdConfig.getBaiduOption();
        GMAdSlotNative request = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(option)
                .setGMAdSlotBaiduOption(baiduOption)
                .setMuted(true) // 视频声音
                .setDownloadType(0) //0详情页 ；1直接下载
                .setImageAdSize(UiUtils.dp(width), 0)
                .setAdCount(1)
                .build();

        unifiedAd.loadAd(request, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                // Only a list of exactly one ad is accepted, matching setAdCount(1). A null, empty
                // or larger list ends the load as an error.
                if (list != null && list.size() == 1) {
                    // The previous ad is destroyed before it is replaced, so the SDK can release
                    // what it holds.
                    if (nativeAd != null)
                        nativeAd.destroy();
                    nativeAd = list.get(0);
                    loadTime = System.currentTimeMillis();
                    loading = false;
                    if (loadListener != null) loadListener.onAdLoaded();
                    AbLogger.log("GroMore", "native ad loaded: " + nativeAd.getPreEcpm());
                } else {
                    loading = false;
                    if (loadListener != null) loadListener.onAdError();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                AbLogger.log("GroMore", "native ad loaded fail: " + adError.message);
                loading = false;
                if (loadListener != null) loadListener.onAdError();
            }
        });
    }

    /**
     * Returns true when a layout was built, or, for express ads, once render() was started; the
     * express view reaches the container only in onRenderSuccess. Any exception from the render
     * paths yields false.
     */
    public boolean renderAd() {
        if (nativeAd == null) return false;

        try {
            // 渲染样式：大图、视频、动态渲染三种
            int adType = 0;
            // Express ads take priority. Otherwise image mode 3 maps to the large-picture layout
            // and 5 to the video layout; any other mode leaves adType 0 and returns false.
            if (nativeAd != null && nativeAd.isExpressAd()) {
                adType = 3;
            } else if (nativeAd.getAdImageMode() == 3) {
                adType = 1;
            } else if (nativeAd.getAdImageMode() == 5) {
                adType = 2;
            }

            switch (adType) {
                case 1:
                    return renderLargePicView();
                case 2:
                    return renderVideoView();
                case 3:
                    return renderExpressAd();
                default:
                    return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }


    public void refreshAd() {
        // Returns when a load is in flight or the held ad is younger than TIME_OUT. For example,
        // an ad loaded 2 minutes ago (120000 ms < 300000 ms) is kept.
        if (loading || System.currentTimeMillis() - loadTime < TIME_OUT) {
            return;
        }

        loading = true;
        NativeAdCache cache = NativeAdCache.getInstance();
        CachedNativeAd cached = cache.cache.get(slotId);
        GMNativeAd nativeAd;
        // A cache entry younger than TIME_OUT is taken and removed from the cache, so only this
        // view uses it.
        if (cached != null && System.currentTimeMillis() - cached.cachedAt < TIME_OUT) {
            nativeAd = cached.nativeAd;
            cache.cache.remove(slotId);
        } else {
            // expired cache entries are destroyed and dropped
            if (cached != null) {
                cached.nativeAd.destroy();
                cache.cache.remove(slotId);
            }
            nativeAd = null;
        }
        if (nativeAd == null) {
            // Without a loaded SDK config the request waits for configCallback. loading stays true
            // meanwhile, which blocks further refreshes.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd();
            } else {
                GMMediationAdSdk.registerConfigCallback(configCallback);
            }
        } else {
            // A cached ad is adopted like a freshly loaded one: the old ad is destroyed, loadTime
            // restarts and the load listener is told.
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            this.nativeAd = nativeAd;
            loadTime = System.currentTimeMillis();
            loading = false;
            if (loadListener != null) loadListener.onAdLoaded();
        }
    }

    /**
     * Views shared by both self-rendered layouts and filled by bindViews. The subclasses add the
     * main image or the video media area.
     */
    public static class AdViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView descView;
        public TextView actionButton;
    }

    public static class LargePicViewHolder extends AdViewHolder {
        public ImageView contentImage;
    }

    public static class VideoViewHolder extends AdViewHolder {
        public FrameLayout mediaContainer;
    }


    /**
     * Inflates the video layout, binds title, description, icon and button through bindViews, and
     * places the result in container, replacing its children. Returns false only when container is
     * null or inflation yields nothing.
     */
    public final boolean renderVideoView() {
        int layoutResId = R.layout.native_ad_item_video;
        if (layoutType == 2) {
            layoutResId = R.layout.native_ad_item_video_fullscreen;
        }

        final View adView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        if (container == null || adView == null) {
            return false;
        }

        VideoViewHolder videoViewHolder = new VideoViewHolder();
        videoViewHolder.titleView = (TextView) adView.findViewById(R.id.native_ad_title);
        videoViewHolder.descView = (TextView) adView.findViewById(R.id.native_ad_desc);
        // The media area is cast to TTMediaView, so the layout must declare that view type under
        // this id, or the cast throws.
        videoViewHolder.mediaContainer = (TTMediaView) adView.findViewById(R.id.native_ad_content_image_area);
        videoViewHolder.iconView = (ImageView) adView.findViewById(R.id.native_ad_image);
        videoViewHolder.actionButton = (TextView) adView.findViewById(R.id.native_ad_install_btn);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.native_ad_item_video)
                .titleId(R.id.native_ad_title)
                .descriptionTextId(R.id.native_ad_desc)
                .mediaViewIdId(R.id.native_ad_content_image_area)
                .callToActionId(R.id.native_ad_install_btn)
                .iconImageId(R.id.native_self_adlogo)
                .build();
        bindViews(adView, videoViewHolder, nativeAd, viewBinder);
        RelativeLayout.LayoutParams mediaLp;
        if (layoutType == 2) {
            mediaLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            // In the regular layout the media box is width wide and 16:9 tall, rounded: width 1080
            // gives (int) (1080 * 9 / 16 + 0.5) = 608.
            mediaLp = new RelativeLayout.LayoutParams(width, (int) (width * 9f / 16f + 0.5f));
        }
        mediaLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoViewHolder.mediaContainer.setLayoutParams(mediaLp);

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.removeAllViews();
        container.addView(adView, layoutParams);
        return true;
    }

    /**
     * Same flow as renderVideoView, except that the main image is loaded into contentImage from
     * the ad's image URL. Loading is skipped when that URL is null.
     */
    public final boolean renderLargePicView() {
        int layoutResId = R.layout.native_ad_item_largepic;
        if (layoutType == 2) {
            layoutResId = R.layout.native_ad_item_largepic_fullscreen;
        }

        final View adView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        if (container == null || adView == null) {
            return false;
        }

        LargePicViewHolder largePicViewHolder = new LargePicViewHolder();
        largePicViewHolder.titleView = (TextView) adView.findViewById(R.id.native_ad_title);
        largePicViewHolder.descView = (TextView) adView.findViewById(R.id.native_ad_desc);
        largePicViewHolder.contentImage = (ImageView) adView.findViewById(R.id.native_ad_content_image_area);
        largePicViewHolder.iconView = (ImageView) adView.findViewById(R.id.native_ad_image);
        largePicViewHolder.actionButton = (TextView) adView.findViewById(R.id.native_ad_install_btn);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.native_ad_item_largepic)
                .titleId(R.id.native_ad_title)
                .descriptionTextId(R.id.native_ad_desc)
                .mainImageId(R.id.native_ad_content_image_area)
                .callToActionId(R.id.native_ad_install_btn)
                .iconImageId(R.id.native_ad_image)
                .build();
        bindViews(adView, largePicViewHolder, nativeAd, viewBinder);

        if (nativeAd.getImageUrl() != null) {
            ImageLoader.with(context).load(nativeAd.getImageUrl()).into(largePicViewHolder.contentImage);
        }

        RelativeLayout.LayoutParams mediaLp;
        if (layoutType == 2) {
            mediaLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            mediaLp = new RelativeLayout.LayoutParams(width, (int) (width * 9f / 16f + 0.5f));
        }
        mediaLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        largePicViewHolder.contentImage.setLayoutParams(mediaLp);

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.removeAllViews();
        container.addView(adView, layoutParams);
        return true;
    }

    /**
     * Express ads are drawn by the SDK. This method only installs the dislike and event listeners
     * and calls render(); onRenderSuccess later moves the SDK view into the inflated layout and
     * that layout into container.
     */
    public final boolean renderExpressAd() {
        final View adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express, null, false);
        if (nativeAd.hasDislike()) {
            // The cast needs context to be an Activity; otherwise the exception makes renderAd
            // return false. Picking a dislike reason clears container and reports onAdClose.
            nativeAd.setDislikeCallback((Activity) context, new GMDislikeCallback() {
                @Override
                public void onSelected(int position, String value) {
                    if (container != null) {
                        container.removeAllViews();
                    }
                    if (loadListener != null) loadListener.onAdClose();
                }

                @Override
                public void onShow() {}

                @Override
                public void onCancel() {}

                @Override
                public void onRefuse() {}
            });
        }
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                AbLogger.log("GroMore", "expressad onAdShow");
                if (loadListener != null) loadListener.onAdShow();
                if (showListener != null) showListener.onShow(NativeAdView.this.nativeAd, slotId);
            }

            @Override
            public void onAdClick() {
                // Marks the click in the shared ClickReporter before notifying the listeners.
                ClickReporter.getInstance().setClicked(true);
                AbLogger.log("GroMore", "expressad onAdClick");
                if (loadListener != null) loadListener.onAdClick();
                if (clickListener != null) clickListener.onClick(NativeAdView.this.nativeAd, slotId);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                AbLogger.log("GroMore", "onRenderSucess, width: " + width + "; height: " + height);
                RelativeLayout expressContainer = adView.findViewById(R.id.iv_listitem_express);
                if (container == null || expressContainer == null) return;

                View expressView = nativeAd.getExpressView();
                int widthPxInt = RelativeLayout.LayoutParams.MATCH_PARENT;
                int heightPxInt = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // With a concrete width and height, the view gets this.width and keeps the rendered
                // aspect ratio. For example, a 300x250 render with width 1080 gives a height of
                // 1080 * 250 / 300 = 900.
                if (width != -1 && height != -2) {
                    widthPxInt = NativeAdView.this.width;
                    heightPxInt = (int) (NativeAdView.this.width * height / width);
                }
                if (expressView != null) {
                    ViewParent viewParent = expressView.getParent();
                    // An Android view can have only one parent, so the express view is detached
                    // from any earlier parent before addView, which would otherwise throw.
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(expressView);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPxInt, heightPxInt);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    expressContainer.removeAllViews();
                    expressContainer.addView(expressView, layoutParams);
                }

                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.removeAllViews();
                container.addView(adView, layoutParams);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render only logs. container keeps whatever it held, and no listener is
                // told.
                AbLogger.log("GroMore", "onRenderFail");
            }
        });
        // An exception from render() gives false. A call that does not throw returns true before
        // any render result is known.
        try {
            nativeAd.render();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Wires the ad's show and click events to the listeners, registers which views the SDK treats
     * as ad areas, then fills in text, the icon and a visible action button. Every view in the
     * holder is dereferenced, so the layout must provide all of them.
     */
    public final void bindViews(View parent, AdViewHolder viewHolder, final GMNativeAd ad, GMViewBinder viewBinder) {
        ad.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdShow() {
                AbLogger.log("GroMore", "native ad onAdShow");
                if (loadListener != null) loadListener.onAdShow();
                if (showListener != null) showListener.onShow(ad, slotId);
            }

            @Override
            public void onAdClick() {
                // Marks the click in the shared ClickReporter before notifying the listeners.
                ClickReporter.getInstance().setClicked(true);
                AbLogger.log("GroMore", "native ad onAdClick");
                if (loadListener != null) loadListener.onAdClick();
                if (clickListener != null) clickListener.onClick(ad, slotId);
            }
        });

        // clickViews lists the whole item, the texts, the icon and the media view for the holder's
        // type. The action button goes alone into clickableViews, the second list registerView
        // takes.
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(parent);
        clickViews.add(viewHolder.titleView);
        clickViews.add(viewHolder.descView);
        clickViews.add(viewHolder.iconView);
        if (viewHolder instanceof LargePicViewHolder) {
            clickViews.add(((LargePicViewHolder) viewHolder).contentImage);
        } else if (viewHolder instanceof VideoViewHolder) {
            clickViews.add(((VideoViewHolder) viewHolder).mediaContainer);
        }

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(viewHolder.actionButton);
        ad.registerView((ViewGroup) parent, clickViews, clickableViews, viewBinder);

        viewHolder.titleView.setText(ad.getTitle());  //标题
        viewHolder.descView.setText(ad.getDescription());  //描述

        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            ImageLoader.with(context).load(iconUrl).into(viewHolder.iconView);  // 图标
        }
        viewHolder.actionButton.setVisibility(View.VISIBLE);
        viewHolder.actionButton.setText(R.string.confirm);

    }

    /**
     * Lets a caller observe impressions together with the ad and its slot, in addition to
     * loadListener.onAdShow.
     */
    public interface ShowCallback {
        void onShow(GMNativeAd ad, String slotId);
    }

    /**
     * Lets a caller observe clicks together with the ad and its slot, in addition to
     * loadListener.onAdClick.
     */
    public interface ClickCallback {
        void onClick(GMNativeAd ad, String slotId);
    }
}
