package com.renmeza.wifi.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renmeza.wifi.R;

/**
 * Only avCleanJunk is assigned, and unbind() clears it.
 */
public class CleanJunkFileView_ViewBinding implements Unbinder {
    public CleanJunkFileView target;

    @UiThread
    public CleanJunkFileView_ViewBinding(CleanJunkFileView target, View source) {
        this.target = target;

        target.avCleanJunk = Utils.findRequiredViewAsType(source, R.id.av_clean_file, "field 'avCleanJunk'", LottieAnimationView.class);
        // The view has no fields for these; the lookups still verify the layout contains them
        Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        // Binding also throws unless im_iconApp is a RoundedImageView.
        Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CleanJunkFileView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind() throws.
        this.target = null;

        target.avCleanJunk = null;
    }
}
