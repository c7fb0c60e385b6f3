/*
 * Base for fragments hosted by BaseActivity. openFunction forwards a Config.FUNCTION to the host
 * activity, and onViewCreated pads a view with id layout_padding by the status bar height, as
 * BaseActivity.setContentView does for activities.
 */
package com.renmeza.wifi.screen;

import app.common.base.utils.StatusBarUtils;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renmeza.wifi.R;
import com.renmeza.wifi.utils.Config;

public class BaseFragment extends Fragment {
    public View paddingLayout;

    /**
     * Does nothing while detached. The cast requires the host to be a BaseActivity; any other host
     * throws ClassCastException.
     */
    public void openFunction(Config.FUNCTION function) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openFunction(function);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paddingLayout = view.findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && StatusBarUtils.getStatusBarHeight(getActivity()) > 0) {
                paddingLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            StatusBarUtils.applyStatusBarOffset(getActivity());
        }
    }
}
