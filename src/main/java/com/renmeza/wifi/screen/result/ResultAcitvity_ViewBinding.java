/*
 * Binds the result screen's views from an inflated root view into ResultAcitvity's fields, and
 * clears them again in unbind. No click handlers are set here, so unbind only nulls fields. Every
 * lookup is required, so a missing id stops construction with an exception.
 */
package com.renmeza.wifi.screen.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;
import com.renmeza.wifi.widget.GWResultAdvView;

public class ResultAcitvity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind checks it to reject a repeated call.
   */
  public ResultAcitvity activity;

  @UiThread
  public ResultAcitvity_ViewBinding(ResultAcitvity acitvity, View view) {
    this.activity = acitvity;
    acitvity.rcvFunctionSuggest = Utils.findRequiredViewAsType(view, R.id.rcv_funtion_suggest, "field 'rcvFunctionSuggest'", RecyclerView.class);
    acitvity.tvToolbar = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    acitvity.imBack = Utils.findRequiredViewAsType(view, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    // The view with id ll_infor must be a NestedScrollView, or the typed lookup throws.
    acitvity.scvInfor = Utils.findRequiredViewAsType(view, R.id.ll_infor, "field 'scvInfor'", NestedScrollView.class);
    // Stored as plain View, so the activity can call only View methods on it.
    acitvity.llDone = Utils.findRequiredView(view, R.id.ll_done, "field 'llDone'");
    // The view found here is not stored, so unbind has nothing to clear for it; the lookup still
    // throws if ll_main_result is missing.
    Utils.findRequiredView(view, R.id.ll_main_result, "field 'llMainResut'");
    acitvity.llBackground = Utils.findRequiredView(view, R.id.ll_background, "field 'llBackground'");
    acitvity.llToolbar = Utils.findRequiredView(view, R.id.layout_padding, "field 'llToolbar'");
    acitvity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    acitvity.imageDone = Utils.findRequiredViewAsType(view, R.id.imageDone, "field 'imageDone'", ImageView.class);
    acitvity.nativeAdContainer = Utils.findRequiredViewAsType(view, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    acitvity.resultAdvWindowView = Utils.findRequiredViewAsType(view, R.id.resultAdvWindowView, "field 'resultAdvWindowView'", GWResultAdvView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.activity before the fields are cleared makes a second call throw instead of
    // running the clearing again.
    ResultAcitvity acitvity = this.activity;
    if (acitvity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    acitvity.rcvFunctionSuggest = null;
    acitvity.tvToolbar = null;
    acitvity.imBack = null;
    acitvity.scvInfor = null;
    acitvity.llDone = null;
    acitvity.llBackground = null;
    acitvity.llToolbar = null;
    acitvity.tvTitle = null;
    acitvity.imageDone = null;
    acitvity.nativeAdContainer = null;
    acitvity.resultAdvWindowView = null;
  }
}
