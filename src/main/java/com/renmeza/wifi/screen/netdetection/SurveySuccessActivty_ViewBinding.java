/*
 * Binds the four view fields of SurveySuccessActivty from the root view and clears them on unbind.
 * Lookups throw when an id is missing or of another type. unbind nulls resultAdvWindowView, so the
 * activity releases its ad loader first. A repeated unbind throws.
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

public class SurveySuccessActivty_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the bindings as cleared.
     */
    public SurveySuccessActivty target;

    @UiThread
    public SurveySuccessActivty_ViewBinding(SurveySuccessActivty target, View source) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
        target.resultAdvWindowView = Utils.findRequiredViewAsType(source, R.id.resultAdvWindowView, "field 'resultAdvWindowView'", GWResultAdvView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurveySuccessActivty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeated unbind call throw.
        this.target = null;

        target.imBack = null;
        target.tv_toolbar = null;
        target.nativeAdContainer = null;
        target.resultAdvWindowView = null;
    }
}
