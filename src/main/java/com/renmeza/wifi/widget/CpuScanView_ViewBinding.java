/*
 * Fills CpuScanView's two animation views, its content text and its main view from an inflated
 * layout, then clears them in unbind(). The animation and text lookups also check view type, while
 * llMain only has to exist. unbind() throws if it runs again after the bindings are cleared.
 */
package com.renmeza.wifi.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

public class CpuScanView_ViewBinding implements Unbinder {
    public CpuScanView target;

    @UiThread
    public CpuScanView_ViewBinding(CpuScanView target, View source) {
        this.target = target;

        target.llAnimationScan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        // llMain is fetched without a type check, so any view with id ll_main satisfies it.
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CpuScanView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target now null, a second unbind() fails the check above rather than nulling fields
        // twice.
        this.target = null;

        target.llAnimationScan = null;
        target.tvContent = null;
        target.llAnimationDone = null;
        target.llMain = null;
    }
}
