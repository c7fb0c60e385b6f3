/*
 * Robolectric tests of the home page. They cover how Wi-Fi scan results are filtered and ordered,
 * connecting to open and WPA networks, the header following Wi-Fi and connection broadcasts, and a
 * function tile opening its screen with an analytics log. The shadow WifiManager provides scan
 * results, saved networks and the last network enabled. Broadcasts sent to the application drive
 * the fragment, and TestSupport.idle(0) lets it react before each check. RxJava scheduler hooks
 * that a test installs are removed in tearDown so they do not reach later tests.
 */
package com.renmeza.wifi.screen.main.home;

import com.renmeza.wifi.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.ui.wifi.connect.dialog.ConnectProgressDialog;
import app.ui.wifi.connect.dialog.ConnectWifiDialog;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.junkfile.JunkFileActivity;
import com.renmeza.wifi.screen.main.MainActivity;
import com.renmeza.wifi.wifi.wifilibrary.WiFiManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {
    Application app;
    WifiManager wifi;
    ShadowWifiManager shadowWifi;

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        // The Wi-Fi manager is a process-wide singleton: each test gets one on its own application.
        WiFiManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The platform Wi-Fi manager is read through its shadow, so tests can feed it scan results
        // and connection info.
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowWifi = shadowOf(wifi);
        wifi.setWifiEnabled(true);
    }

    @After
    public void tearDown() {
        // Removes the io and computation scheduler handlers set by the WPA test. Otherwise later
        // tests would run on the trampoline and test scheduler.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    FragmentHome startHome() {
        // Started with no extras, so no function screen is opened. Page 0 of the pager is the home
        // page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(0);
        return (FragmentHome) activity.pagerAdapter.getItem(0);
    }

    static ScanResult scan(String ssid, String caps, int level) {
        // The BSSID's last byte comes from the level so entries with different strengths differ:
        // -40 gives 50 + 4 = 54, and -80 gives 58. 2412 MHz is channel 1 of the 2.4 GHz band.
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (50 - level / 10), caps, level, 2412);
    }

    void scanResults(ScanResult... results) {
        // The results are copied into a fresh list, so what the manager returns does not share the
        // varargs array.
        shadowWifi.setScanResults(new ArrayList<>(Arrays.asList(results)));
        // The fragment reads the new results only when this broadcast reaches its receiver.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TestSupport.idle(0);
    }

    /**
     * Unlike MainTabsTest, the height here is exact, so the list always gets the full 1920 px to
     * lay out rows in.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsOpenAndSavedNetworksFirstOneRowPerSsidStrongestFirst() {
        WifiConfiguration saved = new WifiConfiguration();
        // A saved network's SSID carries surrounding quotes, as WifiConfiguration expects.
        saved.SSID = "\"Office\"";
        wifi.addNetwork(saved);
        FragmentHome home = startHome();

        // The blank SSID is expected to be dropped, and the two "Home" entries to become one row
        // at their stronger -40.
        scanResults(scan("Cafe", "[ESS]", -70), scan("Home", "[WPA2-PSK-CCMP][ESS]", -40),
                scan("Home", "[WPA2-PSK-CCMP][ESS]", -80), scan("Office", "[WPA2-PSK-CCMP][ESS]", -60),
                scan("", "[ESS]", -30), scan("Lobby", "[ESS]", -50), scan("Attic", "[WEP][ESS]", -90));

        List<String> shown = new ArrayList<>();
        for (ScanResult r : home.networkListAdapter.dataList) {
            shown.add(r.SSID + r.level);
        }
        // Open or saved networks come first, strongest first: Lobby -50, Office -60, Cafe -70. The
        // rest follow: Home -40 before Attic -90. So Home, though strongest overall, sits fourth.
        assertEquals(Arrays.asList("Lobby-50", "Office-60", "Cafe-70", "Home-40", "Attic-90"), shown);
        TextView first = row(home.wifi_list, 0).findViewById(R.id.tv_wifi_name);
        assertEquals("Lobby", first.getText().toString());
    }

    @Test
    public void tappingAnOpenNetworkAddsAnOpenConfigurationAndConnects() {
        FragmentHome home = startHome();
        scanResults(scan("Lobby", "[ESS]", -50));

        // An open network connects without any dialog.
        row(home.wifi_list, 0).performClick();

        WifiConfiguration added = null;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if ("\"Lobby\"".equals(c.SSID)) {
                added = c;
            }
        }
        assertNotNull(added);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // The new network is the one enabled, and the second value being true means the manager
        // was asked to switch to it.
        assertEquals(added.networkId, (int) shadowWifi.getLastEnabledNetwork().first);
        assertTrue(shadowWifi.getLastEnabledNetwork().second);
    }

    @Test
    public void tappingAWpaNetworkAsksForThePasswordRefusesAnEmptyOneThenConnects() {
        TestScheduler timer = new TestScheduler();
        // io work runs inline on the calling thread. Computation work waits on the test scheduler,
        // so the connecting dialog's five-second close happens only when the test moves that clock
        // forward.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        FragmentHome home = startHome();
        scanResults(scan("Home", "[WPA2-PSK-CCMP][ESS]", -40));

        row(home.wifi_list, 0).performClick();
        Dialog shownDialog = ShadowDialog.getLatestDialog();
        assertTrue(shownDialog instanceof ConnectWifiDialog);
        ConnectWifiDialog dialog = (ConnectWifiDialog) shownDialog;
        assertEquals("Home", dialog.ssidText.getText().toString());

        // Tapping connect with the password box empty shows an empty-password toast, keeps the
        // dialog open and adds no network.
        dialog.findViewById(R.id.btn_connect).performClick();
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        dialog.passwordEdit.setText("secret123");
        dialog.findViewById(R.id.btn_connect).performClick();
        TestSupport.idle(0);
        assertFalse(dialog.isShowing());
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Home\"", added.SSID);
        // Both the SSID and the pre-shared key are stored in quotes.
        assertEquals("\"secret123\"", added.preSharedKey);
        assertEquals(added.networkId, (int) shadowWifi.getLastEnabledNetwork().first);

        // The connecting dialog shows the network and closes itself after 5 s.
        ConnectProgressDialog connecting = home.connectProgressDialog;
        assertTrue(connecting.isShowing());
        assertEquals("Home", connecting.ssidText.getText().toString());
        // Moves the test scheduler past the five-second close.
        timer.advanceTimeBy(5, TimeUnit.SECONDS);
        TestSupport.idle(0);
        assertFalse(connecting.isShowing());
    }

    @Test
    public void turningWifiOnUpdatesTheHeader() {
        // Wi-Fi is off before the page is built, so the header starts in its Wi-Fi-off state with
        // the turn-on row shown.
        wifi.setWifiEnabled(false);
        FragmentHome home = startHome();
        assertEquals(app.getString(R.string.tv_wifi_did_not_open), home.wifi_name.getText().toString());
        assertEquals(View.VISIBLE, home.open_wifi_layout.getVisibility());

        home.bt_open_wifi.performClick();
        assertTrue(wifi.isWifiEnabled());
        // The button turns Wi-Fi on in the shadow, but the header changes only when the
        // state-changed broadcast arrives, so the test sends it.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        TestSupport.idle(0);
        assertEquals(app.getString(R.string.tv_wifi_is_open), home.wifi_name.getText().toString());
        assertEquals(app.getString(R.string.tv_wifi_not_connected), home.wifi_state.getText().toString());
        assertEquals(View.VISIBLE, home.speed_up_layout.getVisibility());
        assertEquals(View.INVISIBLE, home.open_wifi_layout.getVisibility());

        // Then the system reports the connection: the name without its quotes and "connected".
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-50);
        shadowWifi.setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the connection info and the active network are set before the broadcast, since the
        // fragment reads them when it handles it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        TestSupport.idle(0);
        assertEquals(app.getString(R.string.tv_wifi_is_connected), home.wifi_state.getText().toString());
        assertEquals("Home", home.wifi_name.getText().toString());
    }

    @Test
    public void aFunctionTileOpensItsScreen() {
        FragmentHome home = startHome();
        // Tile 1 of the home list is junk clean.
        row(home.rcvHorizontal, 1).performClick();
        // Lets the click's work finish before the started intent and the log are read.
        TestSupport.idle(0);

        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(JunkFileActivity.class.getName(), started.getComponent().getClassName());
        boolean logged = false;
        // The click counts as logged if any entry under this tag carries the event name; other
        // entries are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            logged |= item.msg.equals("click_clean_home");
        }
        assertTrue(logged);
    }
}
