/*
 * ViewPager that takes touches only when they land below the slide indicator, leaving the area
 * above it to the child pages.
 */
package com.renmeza.wifi.screen.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomLockViewPager extends ViewPager {

    public View slideIndicator;

    public CustomLockViewPager(Context context) {
        super(context);
    }

    public CustomLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Everything passes through when no indicator is set, or when three pages are attached and
        // index 1 is current.
        if (slideIndicator == null || (getChildCount() == 3 && getCurrentItem() == 1)) {
            return false;
        }
        float y = slideIndicator.getY();
        // Intercepting takes the gesture away from the child pages for any touch lower than the
        // indicator's top edge.
        if (ev.getY() > y) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideIndicator == null || (getChildCount() == 3 && getCurrentItem() == 1)) {
            return false;
        }
        float y = slideIndicator.getY();
        if (ev.getY() > y) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }

        }
        return false;
    }

    public void setSlideIndicator(View slideIndicator) {
        this.slideIndicator = slideIndicator;
    }
}
