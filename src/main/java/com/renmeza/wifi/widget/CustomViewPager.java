/*
 * A ViewPager whose swipe paging can be turned off. While pagingEnabled is false, both touch hooks
 * return false without calling ViewPager's handling, so drags are neither taken from child views
 * nor used to change pages.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted;
        if (this.pagingEnabled) {
            intercepted = super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves touch events with the children, so taps and scrolls inside a
            // page keep working.
            intercepted = false;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;
        if (this.pagingEnabled) {
            handled = super.onTouchEvent(ev);
        } else {
            // Returning false means this pager does not consume the gesture, so it never starts a
            // page drag.
            handled = false;
        }
        return handled;
    }

    /**
     * Only touch handling reads this flag; programmatic page changes such as setCurrentItem are
     * not affected.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
