/*
 * Fills TabInfoFragment's container and progress bar from the inflated layout by id, and clears
 * both on unbind.
 */
package com.renmeza.wifi.screen.main.info;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;

public class TabInfoFragment_ViewBinding implements Unbinder {
  public TabInfoFragment target;

  @UiThread
  public TabInfoFragment_ViewBinding(TabInfoFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type, naming the field in the
    // message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.info_tab_container, "field 'mContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabInfoFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.progressBar = null;
  }
}
