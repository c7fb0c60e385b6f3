/*
 * Shows a dialog holding one native ad: each time its view is created it builds a NativeAdView
 * over dialog_ad_container with ResultAcitvity's slot id and a ResultDialogAdListener bound to
 * this fragment, starts loading, and destroys that ad when the view goes.
 */
package com.renmeza.wifi.screen.result;

import app.core.module.util.UiUtils;
import app.ad.gromore.reward.NativeAdView;
import app.result.listener.ResultDialogAdListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renmeza.wifi.R;

/**
 * A native ad in a dialog over the result screen; a click on the ad closes it.
 */
public class ResultDialog extends DialogFragment {
    public NativeAdView adHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_result, container, false);
        RelativeLayout adContainer = view.findViewById(R.id.dialog_ad_container);
        // Same width as the result screen's ad: screen width less 25 dp on each side.
        int width = getResources().getDisplayMetrics().widthPixels - UiUtils.dp(25.0F) * 2;
        adHelper = new NativeAdView(requireActivity(), adContainer, ResultAcitvity.AD_SLOT_ID, width,
                new ResultDialogAdListener(this));
        adHelper.refreshAd();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because a new ad is built with each view.
        adHelper.destroy();
    }
}
