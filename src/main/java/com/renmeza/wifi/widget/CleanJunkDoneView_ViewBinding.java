/*
 * Fills CleanJunkDoneView's four bound fields from an inflated layout and clears them in unbind().
 * Three lookups check the view's type as well as its presence, while llMain is fetched as a plain
 * View. A second unbind() throws because target is already null.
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

public class CleanJunkDoneView_ViewBinding implements Unbinder {
    public CleanJunkDoneView target;

    @UiThread
    public CleanJunkDoneView_ViewBinding(CleanJunkDoneView target, View source) {
        this.target = target;

        target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        // llMain is declared as View, so only the id's presence is required and any view type is
        // accepted.
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.tvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tvJunkSize'", TextView.class);
        target.tyType = Utils.findRequiredViewAsType(source, R.id.ty_type, "field 'tyType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanJunkDoneView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first turns any repeated unbind() into an exception instead of a
        // silent no-op.
        this.target = null;

        target.llAnimationDone = null;
        target.llMain = null;
        target.tvJunkSize = null;
        target.tyType = null;
    }
}
