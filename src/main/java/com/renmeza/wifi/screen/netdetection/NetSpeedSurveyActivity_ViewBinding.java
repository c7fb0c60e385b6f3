/*
 * Attaches the speed-test activity's nine view fields and detaches them again. The constructor
 * looks up each view by id in the given root through Utils.findRequiredViewAsType and assigns it
 * to the matching field on the target. unbind nulls the same nine fields and drops its own target
 * reference, and a second call throws.
 */
package com.renmeza.wifi.screen.netdetection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

public class NetSpeedSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  public NetSpeedSurveyActivity target;

  @UiThread
  public NetSpeedSurveyActivity_ViewBinding(NetSpeedSurveyActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing or has the
    // wrong view type.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.lott_speed = Utils.findRequiredViewAsType(source, R.id.lott_speed, "field 'lott_speed'", LottieAnimationView.class);
    target.wificesu_bowen = Utils.findRequiredViewAsType(source, R.id.wificesu_bowen, "field 'wificesu_bowen'", LottieAnimationView.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
    target.tv_downloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_downloadSpeed, "field 'tv_downloadSpeed'", TextView.class);
    target.tv_uploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_uploadSpeed, "field 'tv_uploadSpeed'", TextView.class);
    target.bt_start = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'bt_start'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetSpeedSurveyActivity target = this.target;
    // Throwing on a repeat call is the reason the activity sets its Unbinder to null after its
    // single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tv_toolbar = null;
    target.lott_speed = null;
    target.wificesu_bowen = null;
    target.tv_ping = null;
    target.tv_downloadSpeed = null;
    target.tv_uploadSpeed = null;
    target.bt_start = null;
    target.tv_tips = null;
  }
}
