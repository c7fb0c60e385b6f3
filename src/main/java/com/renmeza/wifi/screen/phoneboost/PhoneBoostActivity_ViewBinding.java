/*
 * Looks up every view the phone-boost screen uses inside the given root view, stores each one in
 * the matching field of PhoneBoostActivity, and routes clicks on three of them to the activity's
 * single click(View) handler. The constructor runs on the UI thread once the layout is inflated,
 * and unbind later undoes it. The three extra View fields keep the clickable views so unbind can
 * detach their listeners after the activity's own fields are cleared.
 */
package com.renmeza.wifi.screen.phoneboost;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;
import com.renmeza.wifi.widget.CpuScanView;
import com.renmeza.wifi.widget.PowerScanView;
import com.renmeza.wifi.widget.RocketScanView;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and a null value marks the bindings as already cleared.
   */
  public PhoneBoostActivity activity;

  /**
   * Kept apart from the activity's cbSelectAll field so unbind can still remove the click listener
   * after that field is nulled.
   */
  public View cbSelectAllView;

  public View tvBoostView;

  public View imMenuToolbarView;

  /**
   * Each required lookup throws IllegalStateException when the id is missing from view or has the
   * wrong type, so a layout without one of these ids fails here instead of leaving a null field.
   * The quoted strings only feed those error messages.
   */
  @UiThread
  public PhoneBoostActivity_ViewBinding(PhoneBoostActivity activity, View view) {
    this.activity = activity;
    activity.mRocketScanView = Utils.findRequiredViewAsType(view, R.id.rocketScanView, "field 'mRocketScanView'", RocketScanView.class);
    activity.mCpuScanView = Utils.findRequiredViewAsType(view, R.id.cpuScanView, "field 'mCpuScanView'", CpuScanView.class);
    activity.mPowerScanView = Utils.findRequiredViewAsType(view, R.id.powerScanView, "field 'mPowerScanView'", PowerScanView.class);
    activity.tvToolbar = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    activity.imBack = Utils.findRequiredViewAsType(view, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    activity.tvNumberAppKill = Utils.findRequiredViewAsType(view, R.id.tv_num_appskill, "field 'tvNumberAppKill'", TextView.class);
    activity.llPhoneBooster = Utils.findRequiredViewAsType(view, R.id.ll_phone_booster, "field 'llPhoneBooster'", RelativeLayout.class);
    activity.rcvAppRunning = Utils.findRequiredViewAsType(view, R.id.rcv_app, "field 'rcvAppRunning'", RecyclerView.class);
    // Found as a plain View first, so one reference serves both the typed field and the listener
    // registration.
    View view2 = Utils.findRequiredView(view, R.id.cb_select_all, "field 'cbSelectAll' and method 'click'");
    activity.cbSelectAll = Utils.castView(view2, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    cbSelectAllView = view2;
    // The debouncing listener drops clicks that come in quick succession, so a double tap reaches
    // click once. All three clickable views share this handler, so click has to tell them apart by
    // the view passed in.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
    activity.tvContentHeader = Utils.findRequiredViewAsType(view, R.id.tv_content_header, "field 'tvContentHeader'", TextView.class);
    activity.tvSelectAll = Utils.findRequiredViewAsType(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    // view2 is reused for each clickable view, because the previous one is already stored in its
    // own field.
    view2 = Utils.findRequiredView(view, R.id.tv_boost, "field 'tvBoost' and method 'click'");
    activity.tvBoost = Utils.castView(view2, R.id.tv_boost, "field 'tvBoost'", Button.class);
    tvBoostView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    activity.imMenuToolbar = Utils.castView(view2, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    imMenuToolbarView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.activity before the fields are cleared makes a second call throw instead of
    // silently repeating the work.
    PhoneBoostActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mRocketScanView = null;
    activity.mCpuScanView = null;
    activity.mPowerScanView = null;
    activity.tvToolbar = null;
    activity.imBack = null;
    activity.tvNumberAppKill = null;
    activity.llPhoneBooster = null;
    activity.rcvAppRunning = null;
    activity.cbSelectAll = null;
    activity.tvContentHeader = null;
    activity.tvSelectAll = null;
    activity.tvBoost = null;
    activity.imMenuToolbar = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captures the activity.
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvBoostView.setOnClickListener(null);
    tvBoostView = null;
    imMenuToolbarView.setOnClickListener(null);
    imMenuToolbarView = null;
  }
}
