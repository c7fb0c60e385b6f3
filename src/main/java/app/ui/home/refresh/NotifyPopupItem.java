package app.ui.home.refresh;

import android.view.View;

/**
 * One item of an outer popup: its texts, images and the action of its button.
 */
public interface NotifyPopupItem {
    CharSequence getTitle();

    CharSequence getStyledTitle();

    CharSequence getMessage();

    String getButtonText();

    int getIconRes();

    int getBannerImageRes();

    void openWifiSpeedPage();

    View.OnClickListener getClickListener();
}
