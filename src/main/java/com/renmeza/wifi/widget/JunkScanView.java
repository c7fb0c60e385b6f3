/*
 * Inflates the junk scan layout and keeps its ring image and three text views. startScanAnimation
 * spins the ring, callers write the size and unit through the getters, and fadeOutAndHide stops
 * the ring and fades the header away.
 */
package com.renmeza.wifi.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.wifi.R;

/** The scan header: a turning ring, the size found so far with its unit, and the current item. */
public class JunkScanView extends RelativeLayout {
    public ImageView imScanRing;
    public TextView tvJunkSize;
    public TextView tvJunkSizeType;
    public TextView tvContent;
    public ObjectAnimator ringAnimator;

    public JunkScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_junk_scan_view, this, true);
        imScanRing = findViewById(R.id.im_scan_ring);
        tvJunkSize = findViewById(R.id.tv_scan_size);
        tvJunkSizeType = findViewById(R.id.tv_scan_size_type);
        tvContent = findViewById(R.id.tv_scan_content);
    }

    /**
     * Exposed so the caller can set the size text directly.
     */
    public TextView getJunkSizeTv() {
        return tvJunkSize;
    }

    public TextView getJunkSizeTypeTv() {
        return tvJunkSizeType;
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void startScanAnimation() {
        // The animator is built once and reused: one linear turn every 1500 ms, repeating until
        // cancelled.
        if (ringAnimator == null) {
            ringAnimator = ObjectAnimator.ofFloat(imScanRing, View.ROTATION, 0f, 360f);
            ringAnimator.setDuration(1500);
            ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
            ringAnimator.setInterpolator(new LinearInterpolator());
        }
        // Calling again while it runs does not restart the ring from zero.
        if (!ringAnimator.isStarted()) {
            ringAnimator.start();
        }
    }

    public void fadeOutAndHide() {
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
        // Alpha goes back to 1 after hiding so that making the view visible again shows it opaque.
        animate().alpha(0f).setDuration(500).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        });
    }
}
