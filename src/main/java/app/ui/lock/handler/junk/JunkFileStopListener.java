package app.ui.lock.handler.junk;

import app.main.core.clean.CleanJunkManager;
import app.main.core.widget.listener.StopListener;

import com.renmeza.wifi.cleanjunk.CleanJunkState;
import com.renmeza.wifi.screen.junkfile.JunkFileActivity;
import com.renmeza.wifi.utils.Config;

public class JunkFileStopListener implements StopListener {

    public final JunkFileActivity junkFileActivity;

    public JunkFileStopListener(JunkFileActivity junkFileActivity) {
        this.junkFileActivity = junkFileActivity;
    }

    @Override
    public void onStop() {
        junkFileActivity.isFilesScanningFinished = true;
        junkFileActivity.startToActivityAfterInterstitialClosed = true;
        // The result screen opens only when cleaning has finished and no antivirus scan is
        // running. Otherwise only the two flags above change and the activity stays open.
        if (CleanJunkManager.getInstance().cleanJunkState == CleanJunkState.CLEAN_FINISHED) {
            if (junkFileActivity.antivirusScanPresenter == null || !junkFileActivity.antivirusScanPresenter.isScanning()) {
                junkFileActivity.openResultScreen(Config.FUNCTION.JUNK_FILES);
                junkFileActivity.finish();
            }
        }
    }
}
