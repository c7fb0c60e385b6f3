/*
 * Binds the eight view fields of SurveySpeedSuccessActivty from the root view and clears them on
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws when an id is missing or of
 * another type. The activity's onDestroy releases the ad loader before calling unbind, because
 * unbind nulls resultAdvWindowView. A second unbind throws, so the activity drops its unbinder
 * after the first call.
 */
package com.renmeza.wifi.screen.netdetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;
import com.renmeza.wifi.widget.GWResultAdvView;

public class SurveySpeedSuccessActivty_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value means the bindings are already cleared.
     */
    public SurveySpeedSuccessActivty target;

    @UiThread
    public SurveySpeedSuccessActivty_ViewBinding(SurveySpeedSuccessActivty target, View source) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_downloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_downloadSpeed, "field 'tv_downloadSpeed'", TextView.class);
        target.tv_uploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_uploadSpeed, "field 'tv_uploadSpeed'", TextView.class);
        target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
        // Bound as GWResultAdvView so the activity can reach its adLoader and its refresh and
        // pause calls.
        target.resultAdvWindowView = Utils.findRequiredViewAsType(source, R.id.resultAdvWindowView, "field 'resultAdvWindowView'", GWResultAdvView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurveySpeedSuccessActivty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind fail fast instead of clearing fields
        // twice.
        this.target = null;

        target.imBack = null;
        target.tv_toolbar = null;
        target.tv_tips = null;
        target.tv_downloadSpeed = null;
        target.tv_uploadSpeed = null;
        target.tv_ping = null;
        target.nativeAdContainer = null;
        target.resultAdvWindowView = null;
    }
}
