/*
 * A Runnable that first calls FragmentHome.requireHome on the home fragment, then shows its input
 * dialog.
 */
package app.ui.home.refresh.listener;

import app.base.lib.scan.AntivirusScanState;

import com.renmeza.wifi.screen.main.home.FragmentHome;

public class HomeRefreshRunnable implements Runnable {

    public final FragmentHome home;

    public HomeRefreshRunnable(FragmentHome home){
        this.home = home;
    }

    @Override
    public void run() {
        FragmentHome.requireHome(home);
        // The dialog is shown only if it exists and no antivirus scan is running.
        if(home.inputDialog != null && !AntivirusScanState.isScanning()){
            home.inputDialog.show();
        }
    }

}
