/*
 * Fills CleanJunkWidget's text, action label, progress panel and progress bar fields from an
 * inflated layout and nulls them in unbind(). Each lookup requires the id to exist under the
 * source view with the declared view type. Because unbind() clears target first, calling it twice
 * throws.
 */
package com.renmeza.wifi.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;

public class CleanJunkWidget_ViewBinding implements Unbinder {
  public CleanJunkWidget target;

  @UiThread
  public CleanJunkWidget_ViewBinding(CleanJunkWidget target, View source) {
    this.target = target;

    // CleanJunkWidget.initView binds against the view it inflates, so these ids must exist in
    // layout_cleanjunk_widget.
    target.widgetText = Utils.findRequiredViewAsType(source, R.id.widget_text, "field 'widgetText'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.progressPanel = Utils.findRequiredViewAsType(source, R.id.progress_panel, "field 'progressPanel'", RelativeLayout.class);
    target.junkProgressbar = Utils.findRequiredViewAsType(source, R.id.junkProgressbar, "field 'junkProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanJunkWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target before touching the fields is what makes a repeated unbind() fail the
    // null check.
    this.target = null;

    target.widgetText = null;
    target.tvAction = null;
    target.progressPanel = null;
    target.junkProgressbar = null;
  }
}
