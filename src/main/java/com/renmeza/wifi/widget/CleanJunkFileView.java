/*
 * A RelativeLayout inflates the junk-clean animation layout into itself and binds the Lottie
 * animation view with id av_clean_file to avCleanJunk.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

public class CleanJunkFileView extends RelativeLayout {

    @BindView(R.id.av_clean_file)
    public LottieAnimationView avCleanJunk;

    public CleanJunkFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getContext() returns the context passed to super just above, so this is the same
        // inflater the other views build from their context parameter.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_animation_junk_clean, this, true);
        ButterKnife.bind(this, view);
    }

}
