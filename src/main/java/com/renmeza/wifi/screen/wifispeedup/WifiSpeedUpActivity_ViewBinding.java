/*
 * Looks up views in the inflated layout by id, stores three of them into the activity's fields and
 * clears them again on unbind. findRequiredViewAsType throws when an id is absent or holds a view
 * of another type, so the layout must contain every id looked up here.
 */
package com.renmeza.wifi.screen.wifispeedup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmeza.wifi.R;
import com.renmeza.wifi.widget.WifiSpeedUpView;

public class WifiSpeedUpActivity_ViewBinding implements Unbinder {
    public WifiSpeedUpActivity target;

    @UiThread
    public WifiSpeedUpActivity_ViewBinding(WifiSpeedUpActivity target, View source) {
        this.target = target;

        target.wifiSpeedUpView = Utils.findRequiredViewAsType(source, R.id.wifiSpeedUpView, "field 'wifiSpeedUpView'", WifiSpeedUpView.class);
        TextView completeTitle=Utils.findRequiredViewAsType(source, R.id.complete_title, "field 'complete_title'", TextView.class);
        target.complete_size=Utils.findRequiredViewAsType(source, R.id.complete_size, "field 'complete_size'", TextView.class);
        TextView completeType=Utils.findRequiredViewAsType(source, R.id.complete_type, "field 'complete_type'", TextView.class);
        target.tips_data_layout = Utils.findRequiredViewAsType(source, R.id.complete_layout, "field 'tips_data_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once. this.target is nulled before the fields are cleared, so a
        // second call finds null and throws IllegalStateException.
        WifiSpeedUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.wifiSpeedUpView = null;
        target.complete_size=null;
        target.tips_data_layout=null;
    }
}
