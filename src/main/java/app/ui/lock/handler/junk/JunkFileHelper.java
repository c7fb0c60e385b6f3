package app.ui.lock.handler.junk;

import app.main.core.adapter.JunkGroupAdapter;

import com.renmeza.wifi.screen.junkfile.JunkFileActivity;

/**
 * Keeps a reference to the junk file activity but adds no callback logic.
 */
public class JunkFileHelper implements JunkGroupAdapter.Callback {

    public final JunkFileActivity junkFileActivity;

    public JunkFileHelper(JunkFileActivity junkFileActivity) {
        this.junkFileActivity = junkFileActivity;
    }
}
