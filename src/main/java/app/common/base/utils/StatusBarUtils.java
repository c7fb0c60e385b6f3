/*
 * Reads the system status-bar height and switches an activity's window to draw under a transparent
 * status bar, so the caller can pad its top view by the height that getStatusBarHeight returns.
 */
package app.common.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by name among the framework's own dimens; an id of 0 means no
        // such resource, and the height is then reported as 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the content draw under a transparent status bar; the caller pads its top view by the
     * status-bar height.
     */
    public static void applyStatusBarOffset(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect once the translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
