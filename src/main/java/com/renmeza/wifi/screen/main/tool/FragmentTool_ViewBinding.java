/*
 * Connects FragmentTool to its view by looking up the two required recycler views by id and
 * storing them in the fragment; unbind nulls those fields and refuses a second call.
 */
package com.renmeza.wifi.screen.main.tool;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;

public class FragmentTool_ViewBinding implements Unbinder {
  public FragmentTool target;

  @UiThread
  public FragmentTool_ViewBinding(FragmentTool target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing from the layout or is not a RecyclerView.
    target.rcvCleanBoost = Utils.findRequiredViewAsType(source, R.id.rcv_clean_boost, "field 'rcvCleanBoost'", RecyclerView.class);
    target.rcvSecurity = Utils.findRequiredViewAsType(source, R.id.rcv_security, "field 'rcvSecurity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTool target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCleanBoost = null;
    target.rcvSecurity = null;
  }
}
