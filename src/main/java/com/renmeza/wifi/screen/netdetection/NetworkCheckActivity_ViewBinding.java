/*
 * Binds the view fields of NetworkCheckActivity from a root view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws when a view is
 * missing or of another type, and writes each result straight into a public field of the activity.
 * unbind nulls those same fields. It must run only once, since a second call finds no target and
 * throws.
 */
package com.renmeza.wifi.screen.netdetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;
import com.renmeza.wifi.widget.RotateLoading;

public class NetworkCheckActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value means the bindings are already cleared.
     */
    public NetworkCheckActivity target;

    @UiThread
    public NetworkCheckActivity_ViewBinding(NetworkCheckActivity target, View source) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        target.wljc = Utils.findRequiredViewAsType(source, R.id.wljc, "field 'wljc'", LottieAnimationView.class);
        // The six RotateLoading indicators are bound one per id, loading1 through loading6, in the
        // same order unbind clears them.
        target.loading1 = Utils.findRequiredViewAsType(source, R.id.loading1, "field 'loading1'", RotateLoading.class);
        target.loading2 = Utils.findRequiredViewAsType(source, R.id.loading2, "field 'loading2'", RotateLoading.class);
        target.loading3 = Utils.findRequiredViewAsType(source, R.id.loading3, "field 'loading3'", RotateLoading.class);
        target.loading4 = Utils.findRequiredViewAsType(source, R.id.loading4, "field 'loading4'", RotateLoading.class);
        target.loading5 = Utils.findRequiredViewAsType(source, R.id.loading5, "field 'loading5'", RotateLoading.class);
        target.loading6 = Utils.findRequiredViewAsType(source, R.id.loading6, "field 'loading6'", RotateLoading.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind call throw instead of
        // silently nulling again.
        this.target = null;

        target.imBack = null;
        target.tv_toolbar = null;
        target.wljc = null;
        target.loading1 = null;
        target.loading2 = null;
        target.loading3 = null;
        target.loading4 = null;
        target.loading5 = null;
        target.loading6 = null;
    }
}
