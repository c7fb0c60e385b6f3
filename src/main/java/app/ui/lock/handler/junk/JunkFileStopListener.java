package app.ui.lock.handler.junk;

import app.cleaner.lib.junk.ScanTaskHolder;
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
        junkFileActivity.scanComplete = true;
        junkFileActivity.finishWhenDone = true;
        // The result screen opens only when cleaning has finished and no interstitial is
        // ready. Otherwise only the two flags above change and the activity stays open.
        if (ScanTaskHolder.getInstance().state == CleanJunkState.CLEAN_FINISHED) {
            if (junkFileActivity.scanTask == null || !junkFileActivity.scanTask.isReady()) {
                junkFileActivity.openResultScreen(Config.FUNCTION.JUNK_FILES);
                junkFileActivity.finish();
            }
        }
    }
}
