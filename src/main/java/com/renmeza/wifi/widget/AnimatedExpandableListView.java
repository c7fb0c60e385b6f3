/*
 * Wraps expandGroup and collapseGroup with 300 ms alpha fades on the rows of the group that are on
 * screen; childViewsOf finds those rows by mapping each visible flat position to a packed
 * position.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/** An ExpandableListView whose groups open with their rows fading in and close with them fading out. */
public class AnimatedExpandableListView extends ExpandableListView {
    public static final long ANIMATION_DURATION = 300L;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        boolean expanded = expandGroup(groupPos);
        // Posted so it runs after the next layout, when the new child rows exist; the rows of a
        // group that was already open fade in again too.
        post(() -> {
            for (View child : childViewsOf(groupPos)) {
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(ANIMATION_DURATION);
            }
        });
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        List<View> children = childViewsOf(groupPos);
        // With no rows on screen there is nothing to fade, so it collapses at once.
        if (children.isEmpty()) {
            return collapseGroup(groupPos);
        }
        for (View child : children) {
            child.animate().alpha(0f).setDuration(ANIMATION_DURATION);
        }
        // Alpha is reset after the collapse because the row views are recycled for later rows.
        postDelayed(() -> {
            collapseGroup(groupPos);
            for (View child : children) {
                child.setAlpha(1f);
            }
        }, ANIMATION_DURATION);
        return true;
    }

    /** The row views on screen that belong to the group's children. */
    public List<View> childViewsOf(int groupPos) {
        List<View> views = new ArrayList<>();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // first + i turns the i-th on-screen child into its flat list position.
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos) {
                views.add(getChildAt(i));
            }
        }
        return views;
    }
}
