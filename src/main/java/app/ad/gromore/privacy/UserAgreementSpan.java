/*
 * Makes a span of text clickable so that tapping it opens the user agreement document through
 * AdConfig.openUrl.
 */
package app.ad.gromore.privacy;

import app.ad.gromore.reward.AdConfig;

import android.text.style.ClickableSpan;
import android.view.View;

import com.renmeza.wifi.dialog.DialogAskPermission;

/** Clickable span linking to the user agreement. */
public class UserAgreementSpan extends ClickableSpan {
    /**
     * Used only when the span is clicked, to supply the dialog's activity as the context for
     * opening the document.
     */
    public final DialogAskPermission dialog;

    public UserAgreementSpan(DialogAskPermission dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        // The activity is looked up at each click, not at construction, so the span follows
        // whatever activity the dialog has then.
        AdConfig.openUrl(dialog.getActivity(), "https://docs.qq.com/doc/DY1N2QlpsU3pSbm9o");
    }
}
