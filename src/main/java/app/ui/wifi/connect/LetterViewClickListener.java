/*
 * Adapts a LetterView to View.OnClickListener: each click reads the view's current
 * onLetterClickListener and calls its onLetterClick, doing nothing when none is set.
 */
package app.ui.wifi.connect;

import android.view.View;

import com.renmeza.wifi.wifi.LetterView;

/**
 * 将 LetterView 的点击转发给其字母点击监听器
 */
public class LetterViewClickListener implements View.OnClickListener {

    public final LetterView letterView;

    public LetterViewClickListener(LetterView letterView) {
        this.letterView = letterView;
    }

    @Override
    public void onClick(View v) {
        LetterView.OnLetterClickListener onLetterClickListener = letterView.onLetterClickListener;
        // The listener is read at click time, so one set or cleared after construction still takes
        // effect.
        if (null != onLetterClickListener) {
            onLetterClickListener.onLetterClick();
        }
    }
}
