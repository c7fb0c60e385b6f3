/*
 * Inflates a fixed layout and wires only tv_confirm; the dialog stays cancellable, so back can
 * close it without onConfirmListener running.
 */
package com.renmeza.wifi.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renmeza.wifi.R;

/** Tells that WeChat is not installed; its button dismisses it and calls onConfirmListener. */
public class DialogNoInstallWeChat extends DialogFragment {
    /**
     * May be null; then confirming only dismisses.
     */
    public View.OnClickListener onConfirmListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_install_wechat, container, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Dismisses first, even after the host saved its state, and calls the listener
            // afterwards.
            dismissAllowingStateLoss();
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
        return view;
    }
}
