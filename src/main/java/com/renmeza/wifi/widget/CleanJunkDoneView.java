/*
 * A RelativeLayout inflates the junk-clean-done layout into itself and binds its done animation
 * and size labels. It also holds a main-thread Handler that counts a displayed size down to zero.
 * Each message subtracts sizeStep from remainingSize, shows the result through UiUtils.showSize
 * and, while the value stays positive, reposts itself after tickInterval. Nothing in this class
 * sends the first message, so other code must set remainingSize and sizeStep and then post to
 * countdownHandler. intervalDelay and totalDuration are not read here.
 */
package com.renmeza.wifi.widget;

import app.core.module.util.UiUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

public class CleanJunkDoneView extends RelativeLayout {

    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;

    @BindView(R.id.ll_main)
    public View llMain;

    @BindView(R.id.tv_junk_size)
    public TextView tvJunkSize;

    @BindView(R.id.ty_type)
    public TextView tyType;

    public Context context;

    public long intervalDelay = 3000L;

    public long totalDuration = 5000L;

    public long tickInterval = 100L;

    public long remainingSize = 0L;

    /**
     * Subtracted from remainingSize on every tick. It is never set in this class, and while it is
     * 0 a positive remainingSize never falls.
     */
    public long sizeStep;

    // Counts the shown value down by sizeStep every tickInterval until it reaches zero
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // With remainingSize 1000 and sizeStep 250, the view shows 750, 500 and 250, then 0
            // on the fourth tick.
            remainingSize -= sizeStep;
            if (remainingSize > 0) {
                // The next tick is queued before the label is updated, and the chain of ticks ends
                // only when the else branch is taken.
                countdownHandler.sendEmptyMessageDelayed(0, tickInterval);
                UiUtils.showSize(remainingSize, tvJunkSize, tyType);
            } else {
                // Shows exactly 0 instead of the negative value left when remainingSize is not a
                // multiple of sizeStep: 1000 with a step of 300 goes 700, 400, 100, then -200,
                // which is displayed as 0.
                UiUtils.showSize(0L, tvJunkSize, tyType);
                // Drops any other pending ticks, such as extra messages posted from outside, so
                // that the label stays at 0.
                countdownHandler.removeCallbacksAndMessages(null);
            }
        }
    };


    public CleanJunkDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's children directly under this view, so
        // binding against the returned view finds them.
        View view = inflater.inflate(R.layout.layout_animation_cleanjunk, this, true);
        ButterKnife.bind(this, view);
    }

    public CleanJunkDoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_animation_cleanjunk, this, true);
        ButterKnife.bind(this, view);
    }

}
