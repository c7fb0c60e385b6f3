/*
 * Looks up each of JunkFileActivity's views in the given root view and stores it in the activity's
 * fields. It also attaches a debounced click listener to the clean-up button. unbind reverses all
 * of this: it clears the activity's fields, detaches that listener and drops both references, and
 * it may run only once per binding.
 */
package com.renmeza.wifi.screen.junkfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;
import com.renmeza.wifi.widget.AnimatedExpandableListView;
import com.renmeza.wifi.widget.CleanJunkDoneView;
import com.renmeza.wifi.widget.JunkScanView;
import com.renmeza.wifi.widget.RotateLoading;

/**
 * Binds the junk screen's views and wires btnCleanUp to clickClean(). Unbinding twice throws.
 */
public class JunkFileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while bound; unbind uses null to detect a second call.
     */
    public JunkFileActivity target;
    /**
     * Kept only so that unbind can detach the button's click listener.
     */
    public View btnCleanUpView;

    /**
     * Every lookup is required. A missing id, or a view of another type, throws at once, and the
     * quoted field text goes into the message.
     */
    @UiThread
    public JunkFileActivity_ViewBinding(JunkFileActivity target, View source) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
        target.junkImg = Utils.findRequiredViewAsType(source, R.id.junkImg, "field 'junkImg'", ImageView.class);
        target.avProgress = Utils.findRequiredViewAsType(source, R.id.av_progress, "field 'avProgress'", LottieAnimationView.class);
        target.mJunkScanView = Utils.findRequiredViewAsType(source, R.id.junksScanView, "field 'mJunkScanView'", JunkScanView.class);
        target.mCleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'mCleanJunkDoneView'", CleanJunkDoneView.class);
        target.mTvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'mTvTotalCache'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AnimatedExpandableListView.class);
        target.mRotateloadingApks = Utils.findRequiredViewAsType(source, R.id.rotateloadingApks, "field 'mRotateloadingApks'", RotateLoading.class);
        target.mRotateloadingDownloadFiles = Utils.findRequiredViewAsType(source, R.id.rotateloadingDownload, "field 'mRotateloadingDownloadFiles'", RotateLoading.class);
        target.mRotateloadingCache = Utils.findRequiredViewAsType(source, R.id.rotateloadingCache, "field 'mRotateloadingCache'", RotateLoading.class);
        target.mViewLoading = Utils.findRequiredView(source, R.id.viewLoading, "field 'mViewLoading'");
        target.mTvNoJunk = Utils.findRequiredViewAsType(source, R.id.tvNoJunk, "field 'mTvNoJunk'", TextView.class);
        // A single lookup serves both the field and the click handler, which is why the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.btnCleanUp, "field 'mBtnCleanUp' and method 'clickClean'");
        target.mBtnCleanUp = Utils.castView(view, R.id.btnCleanUp, "field 'mBtnCleanUp'", Button.class);
        btnCleanUpView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so rapid taps do
        // not start the clean several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the constructor's target, not the field. The listener therefore has
                // to be detached in unbind, or it would keep reaching the old activity.
                target.clickClean();
            }
        });
        target.tvCalculating = Utils.findRequiredViewAsType(source, R.id.tv_calculating, "field 'tvCalculating'", TextView.class);
        target.tvPkgName = Utils.findRequiredViewAsType(source, R.id.tv_pkg_name, "field 'tvPkgName'", TextView.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local before the field is cleared, so the views can still be nulled
        // through it.
        JunkFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second unbind finds null and throws.
        this.target = null;

        target.imBack = null;
        target.mTvType = null;
        target.junkImg = null;
        target.avProgress = null;
        target.mJunkScanView = null;
        target.mCleanJunkDoneView = null;
        target.mTvTotalCache = null;
        target.mRecyclerView = null;
        target.mRotateloadingApks = null;
        target.mRotateloadingDownloadFiles = null;
        target.mRotateloadingCache = null;
        target.mViewLoading = null;
        target.mTvNoJunk = null;
        target.mBtnCleanUp = null;
        target.tvCalculating = null;
        target.tvPkgName = null;
        target.tvToolbar = null;

        // Without this, the button would keep calling clickClean on an activity whose fields are
        // already null.
        btnCleanUpView.setOnClickListener(null);
        btnCleanUpView = null;
    }
}
