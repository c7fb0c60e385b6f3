/*
 * Holds the ListAppVirusFragment it is given, as a VirusAdapter.Listener with no callback bodies
 * of its own.
 */
package app.antivirus.listener;

import com.renmeza.wifi.adapter.VirusAdapter;
import com.renmeza.wifi.screen.antivirus.fragment.ListAppVirusFragment;

public class VirusFragmentListener implements VirusAdapter.Listener {
    public final ListAppVirusFragment fragment;

    public VirusFragmentListener(ListAppVirusFragment fragment) {
        this.fragment = fragment;
    }
}
