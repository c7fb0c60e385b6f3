/*
 * The constructor takes the activity and its root view, looks up eight required views by id and
 * assigns them to the activity's fields. unbind clears those same fields and its own target
 * reference. ButterKnife's findRequiredViewAsType throws, naming the quoted field, when a view is
 * missing or has another type.
 */
package com.renmeza.wifi.screen.cyvobex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;
import com.renmeza.wifi.widget.CleanJunkDoneView;
import com.renmeza.wifi.widget.JunkScanView;

/**
 * Binds the WeChat clean screen's views into the activity fields. Unbinding twice throws.
 */
public class WeChatJunkScanActivity_ViewBinding implements Unbinder {
    public WeChatJunkScanActivity target;

    @UiThread
    public WeChatJunkScanActivity_ViewBinding(WeChatJunkScanActivity target, View source) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.rcv_app = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcv_app'", RecyclerView.class);
        target.tv_boost = Utils.findRequiredViewAsType(source, R.id.tv_boost, "field 'tv_boost'", Button.class);
        target.cleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'cleanJunkDoneView'", CleanJunkDoneView.class);
        target.selectJunkSize = Utils.findRequiredViewAsType(source, R.id.selectJunkSize, "field 'selectJunkSize'", TextView.class);
        target.tvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'tvTotalCache'", TextView.class);
        target.scanJunkView = Utils.findRequiredViewAsType(source, R.id.scanJunkView, "field 'scanJunkView'", JunkScanView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatJunkScanActivity target = this.target;
        // A null target marks the binding as cleared; it is nulled before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views, so any later use of
        // them fails with a null.
        target.imBack = null;
        target.tvToolbar = null;
        target.rcv_app = null;
        target.tv_boost = null;
        target.cleanJunkDoneView = null;
        target.selectJunkSize = null;
        target.tvTotalCache = null;
        target.scanJunkView = null;
    }
}
