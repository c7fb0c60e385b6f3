/*
 * A plain View that builds a LetterViewClickListener around itself and installs it as its own
 * click listener when constructed; the public onLetterClickListener field stays null until
 * assigned.
 */
package com.renmeza.wifi.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.wifi.connect.LetterViewClickListener;

/**
 * A view whose clicks reach onLetterClickListener, through LetterViewClickListener.
 */
public class LetterView extends View {

    public interface OnLetterClickListener {
        void onLetterClick();
    }

    public OnLetterClickListener onLetterClickListener;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new LetterViewClickListener(this));
    }
}
