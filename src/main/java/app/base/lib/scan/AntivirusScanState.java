package app.base.lib.scan;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.antivirus.AntivirusActivity;

/**
 * Whether an antivirus scan is running in any open antivirus screen.
 */
public class AntivirusScanState {
    public static boolean isScanning() {
        if (CleanMasterApp.activityStack == null) {
            return false;
        }
        for (BaseActivity activity : CleanMasterApp.activityStack) {
            if (activity instanceof AntivirusActivity && ((AntivirusActivity) activity).scanning) {
                return true;
            }
        }
        return false;
    }
}
