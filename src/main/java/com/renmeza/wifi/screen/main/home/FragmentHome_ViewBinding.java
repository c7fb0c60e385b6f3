/*
 * Looks up nineteen of FragmentHome's views in its root view and stores them in the fragment's
 * fields. unbind clears those fields and the binding's own reference, so a second unbind fails at
 * once. No click listeners are attached here, so unbinding has nothing to detach.
 */
package com.renmeza.wifi.screen.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

/**
 * Wires FragmentHome's views from the root view; unbind nulls them again.
 */
public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public FragmentHome target;

  /**
   * Must be given the inflated root view. Each lookup is required and throws, quoting the field
   * text, if the id is absent or its view has another type.
   */
  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    target.img_wifi = Utils.findRequiredViewAsType(source, R.id.img_wifi, "field 'img_wifi'", ImageView.class);
    target.wifi_state = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifi_state'", TextView.class);
    target.wifi_name = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifi_name'", TextView.class);
    target.open_wifi_layout = Utils.findRequiredViewAsType(source, R.id.open_wifi_layout, "field 'open_wifi_layout'", LinearLayout.class);
    target.speed_up_layout = Utils.findRequiredViewAsType(source, R.id.speed_up_layout, "field 'speed_up_layout'", LinearLayout.class);
    // The layout id differs from the field name here, so a rename on either side needs this line
    // changed as well.
    target.rcvHorizontal = Utils.findRequiredViewAsType(source, R.id.rcv_home_horizontal, "field 'rcvHorizontal'", RecyclerView.class);
    target.permiss_layout = Utils.findRequiredViewAsType(source, R.id.permiss_layout, "field 'permiss_layout'", LinearLayout.class);
    // Bound as a LottieAnimationView. If refresh_list in the layout has another type, binding
    // throws.
    target.refresh_list = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refresh_list'", LottieAnimationView.class);
    target.wifi_list = Utils.findRequiredViewAsType(source, R.id.wifi_list, "field 'wifi_list'", RecyclerView.class);
    target.bt_open_wifi = Utils.findRequiredViewAsType(source, R.id.bt_open_wifi, "field 'bt_open_wifi'", Button.class);
    target.open_wifi_permissions = Utils.findRequiredViewAsType(source, R.id.open_wifi_permissions, "field 'open_wifi_permissions'", Button.class);
    target.lott_speed_up = Utils.findRequiredViewAsType(source, R.id.lott_speed_up, "field 'lott_speed_up'", LottieAnimationView.class);
    target.lott_net = Utils.findRequiredViewAsType(source, R.id.lott_net, "field 'lott_net'", LottieAnimationView.class);
    target.fill = Utils.findRequiredViewAsType(source, R.id.fill, "field 'fill'", LottieAnimationView.class);
    target.fill_wifi = Utils.findRequiredViewAsType(source, R.id.fill_wifi, "field 'fill_wifi'", LottieAnimationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.heard_layourt = Utils.findRequiredViewAsType(source, R.id.heard_layourt, "field 'heard_layourt'", LinearLayout.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", LinearLayout.class);
    target.detection = Utils.findRequiredViewAsType(source, R.id.detection, "field 'detection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // A second unbind throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above holds for every later call.
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that runs after unbind
    // must not touch them.
    target.img_wifi = null;
    target.wifi_state = null;
    target.wifi_name = null;
    target.open_wifi_layout = null;
    target.speed_up_layout = null;
    target.rcvHorizontal = null;
    target.permiss_layout = null;
    target.refresh_list = null;
    target.wifi_list = null;
    target.bt_open_wifi = null;
    target.open_wifi_permissions = null;
    target.lott_speed_up = null;
    target.lott_net = null;
    target.fill = null;
    target.fill_wifi = null;
    target.container = null;
    target.heard_layourt = null;
    target.speed = null;
    target.detection = null;
  }
}
