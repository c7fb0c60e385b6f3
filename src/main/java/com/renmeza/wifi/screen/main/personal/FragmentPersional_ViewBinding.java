/*
 * Connects FragmentPersional to its inflated view: the constructor looks up each required view by
 * id, stores it in the fragment's fields, and gives the two menu rows debounced click listeners
 * that call the fragment's click method. The row views are kept so unbind can detach their
 * listeners; unbind also nulls the fragment's view fields and may run only once.
 */
package com.renmeza.wifi.screen.main.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;

public class FragmentPersional_ViewBinding implements Unbinder {
  public FragmentPersional target;

  public View viewUsers;

  public View viewPrivacy;

  @UiThread
  public FragmentPersional_ViewBinding(final FragmentPersional target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field or method in that error.
    target.tvPersionalHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_persional, "field 'tvPersionalHeader'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_header_version, "field 'tvVersion'", TextView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    target.menu_layout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menu_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_users, "method 'click'");
    viewUsers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'click'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersional target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersionalHeader = null;
    target.tvVersion = null;
    target.nativeAdContainer = null;
    target.menu_layout = null;

    // The listeners capture the fragment, so removing them stops the row views from holding it.
    viewUsers.setOnClickListener(null);
    viewUsers = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
