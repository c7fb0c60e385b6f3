/*
 * Binds seven child views of an inflated layout into fields of an AntivirusScanView and later
 * releases them. The constructor looks up each view by resource id under the source view and casts
 * it to the field's type, failing if a view is missing or has another type. unbind() nulls the
 * same fields and drops the target, and it may be called only once per binding.
 */
package com.renmeza.wifi.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

public class AntivirusScanView_ViewBinding implements Unbinder {
    public AntivirusScanView target;

    @UiThread
    public AntivirusScanView_ViewBinding(AntivirusScanView target, View source) {
        this.target = target;

        // Lookups run against source, so the ids must exist somewhere below that view, not only in
        // the target itself.
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tvAppName'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.animationScan = Utils.findRequiredViewAsType(source, R.id.av_scan, "field 'animationScan'", LottieAnimationView.class);
        target.animationProgress = Utils.findRequiredViewAsType(source, R.id.av_progress, "field 'animationProgress'", LottieAnimationView.class);
        target.llVirus = Utils.findRequiredViewAsType(source, R.id.ll_virus, "field 'llVirus'", FrameLayout.class);
        target.llDangerous = Utils.findRequiredViewAsType(source, R.id.ll_dangerous, "field 'llDangerous'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AntivirusScanView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind() hit the check above
        // and throw.
        this.target = null;

        target.tvProgress = null;
        target.tvAppName = null;
        target.mProgressBar = null;
        target.animationScan = null;
        target.animationProgress = null;
        target.llVirus = null;
        target.llDangerous = null;
    }
}
