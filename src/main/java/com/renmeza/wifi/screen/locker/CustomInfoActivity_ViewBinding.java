/*
 * Butter Knife binding that copies the pager and slide indicator from the inflated layout into
 * CustomInfoActivity's fields and clears them on unbind.
 */
package com.renmeza.wifi.screen.locker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;

public class CustomInfoActivity_ViewBinding implements Unbinder {
  public CustomInfoActivity activity;

  @UiThread
  public CustomInfoActivity_ViewBinding(CustomInfoActivity activity, View source) {
    this.activity = activity;

    // The required lookups throw if an id is absent, so a layout lacking either view fails at bind
    // time.
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_locker, "field 'viewPager'", CustomLockViewPager.class);
    activity.slideIndicator = Utils.findRequiredView(source, R.id.slide_indicator, "field 'slideIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomInfoActivity activity = this.activity;
    // A second unbind throws, because the first one clears the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.viewPager = null;
    activity.slideIndicator = null;
  }
}
