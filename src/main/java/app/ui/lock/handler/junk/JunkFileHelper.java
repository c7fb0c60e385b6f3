package app.ui.lock.handler.junk;

import app.cleaner.lib.adapter.JunkGroupAdapter;

import com.renmeza.wifi.screen.junkfile.JunkFileActivity;

/**
 * Recomputes the junk screen's selected total when a check changes in its list.
 */
public class JunkFileHelper implements JunkGroupAdapter.Callback {

    public final JunkFileActivity junkFileActivity;

    public JunkFileHelper(JunkFileActivity junkFileActivity) {
        this.junkFileActivity = junkFileActivity;
    }

    @Override
    public void onSelectionChanged() {
        junkFileActivity.updateTotalSize();
    }
}
