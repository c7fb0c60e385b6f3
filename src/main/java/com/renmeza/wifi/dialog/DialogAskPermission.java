/*
 * A non-cancellable dialog with one layout and two modes, chosen by whether settingsAction is
 * null. The privacy mode fills the text with the policy and agreement names made tappable; the
 * permission mode picks a body text for the settings action. Each button first dismisses the
 * dialog and then calls its handler.
 */
package com.renmeza.wifi.dialog;

import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.abtest.store.AbTestStore;
import app.ad.gromore.privacy.PrivacyPolicySpan;
import app.ad.gromore.privacy.UserAgreementSpan;

import com.renmeza.wifi.R;

/**
 * Two uses: the privacy consent (agree stores true under prefKey, then runs agreeListener; refuse
 * runs refuseListener), and the explainer for a settings permission (confirm runs onConfirm).
 */
public class DialogAskPermission extends DialogFragment {
    /**
     * Privacy mode only; either may be null, and then its button only dismisses.
     */
    public View.OnClickListener agreeListener;
    public View.OnClickListener refuseListener;
    /**
     * Preference that agree sets to true in AbTestStore.prefs; privacy mode only.
     */
    public String prefKey;
    public String settingsAction;
    public Runnable onConfirm;

    /**
     * Sets settingsAction, which selects the permission mode; a privacy dialog is made with the
     * constructor and its fields set directly.
     */
    public static DialogAskPermission newInstance(String settingsAction, Runnable onConfirm) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.settingsAction = settingsAction;
        dialog.onConfirm = onConfirm;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps do not close it, so the user must press a button.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ask_permission, container, false);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        TextView agree = view.findViewById(R.id.tv_agree);
        TextView refuse = view.findViewById(R.id.tv_refuse);
        if (settingsAction == null) {
            title.setText(R.string.privacy_dialog_title);
            String policy = getString(R.string.privacy_policy);
            String agreement = getString(R.string.user_agreement);
            // The content string takes the policy and agreement names as its two format arguments,
            // so setSpan can find them in the text.
            String text = getString(R.string.privacy_dialog_content, policy, agreement);
            SpannableString spannable = new SpannableString(text);
            setSpan(spannable, text, policy, new PrivacyPolicySpan(this));
            setSpan(spannable, text, agreement, new UserAgreementSpan(this));
            content.setText(spannable);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            agree.setText(R.string.privacy_agree);
            refuse.setText(R.string.privacy_refuse);
            agree.setOnClickListener(v -> {
                // apply writes in the background, but the new value is readable at once, before
                // agreeListener runs.
                AbTestStore.prefs.edit().putBoolean(prefKey, true).apply();
                // Lets the dismiss go through even after the host has saved its state.
                dismissAllowingStateLoss();
                if (agreeListener != null) {
                    agreeListener.onClick(v);
                }
            });
            // Refusing stores nothing.
            refuse.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (refuseListener != null) {
                    refuseListener.onClick(v);
                }
            });
        } else {
            title.setText(R.string.permission_dialog_title);
            content.setText(permissionText(settingsAction));
            agree.setText(R.string.permission_go_settings);
            refuse.setText(R.string.permission_cancel);
            agree.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (onConfirm != null) {
                    onConfirm.run();
                }
            });
            // Cancel runs no handler.
            refuse.setOnClickListener(v -> dismissAllowingStateLoss());
        }
        return view;
    }

    /**
     * Spans only the first occurrence of link, and nothing if it is absent. Example: in "Read
     * Privacy Policy", link "Privacy Policy" starts at 5 and the span covers 5 to 19.
     */
    private static void setSpan(SpannableString spannable, String text, String link, ClickableSpan span) {
        int start = text.indexOf(link);
        if (start >= 0) {
            spannable.setSpan(span, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Maps the four known settings actions to their explainer; any other action shows the dialog
     * title text as the body.
     */
    private static int permissionText(String action) {
        switch (action) {
            case Settings.ACTION_USAGE_ACCESS_SETTINGS:
                return R.string.permission_usage_access;
            case Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS:
                return R.string.permission_notification_listener;
            case Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
                return R.string.permission_overlay;
            case Settings.ACTION_MANAGE_WRITE_SETTINGS:
                return R.string.permission_write_settings;
            default:
                return R.string.permission_dialog_title;
        }
    }
}
