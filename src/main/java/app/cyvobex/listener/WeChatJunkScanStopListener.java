/*
 * When the scan reports a stop, clears the activity's scanning flag, opens the result screen for
 * the WeChat clean function, then finishes the scan activity.
 */
package app.cyvobex.listener;

import app.main.core.widget.listener.StopListener;

import com.renmeza.wifi.screen.cyvobex.WeChatJunkScanActivity;
import com.renmeza.wifi.utils.Config;

/**
 * Ends the scan and finishes the activity when the scan stops.
 */
public class WeChatJunkScanStopListener implements StopListener {
    public final WeChatJunkScanActivity activity;

    public WeChatJunkScanStopListener(WeChatJunkScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        // Cleared first, so the flag already reads false when the result screen opens.
        activity.scanning = false;
        activity.openResultScreen(Config.FUNCTION.WE_CHAT_CLEAN);
        activity.finish();
    }
}
