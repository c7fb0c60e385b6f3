package app.cleaner.lib.anim;

import android.view.View;

import com.renmeza.wifi.widget.CleanJunkDoneView;

/** Hides the done view once its time is up; a pending count is dropped. */
public class HideViewRunnable implements Runnable {
    public final CleanJunkDoneView doneView;

    public HideViewRunnable(CleanJunkDoneView doneView) {
        this.doneView = doneView;
    }

    @Override
    public void run() {
        doneView.countdownHandler.removeCallbacksAndMessages(null);
        doneView.setVisibility(View.GONE);
    }
}
