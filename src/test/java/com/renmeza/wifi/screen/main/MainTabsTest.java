/*
 * Robolectric tests of the main screen. They cover its four tabs, how launch and new intents are
 * sent on to a function or result screen, the tool tab's lists, the personal tab's version, days
 * count and privacy link, and pages whose views are rebuilt. setUp clears the shared WiFiManager
 * singleton, grants location, Wi-Fi and storage permissions and turns Wi-Fi on, so the screen can
 * start with no prompts. start() builds the screen through resume and drains the main looper.
 * row() forces a RecyclerView to lay out so its view holders exist.
 */
package com.renmeza.wifi.screen.main;

import com.renmeza.wifi.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.abtest.store.AbTestStore;
import app.wifi.core.channel.ChannelHelper;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.antivirus.AntivirusActivity;
import com.renmeza.wifi.screen.main.info.FragmentInfo;
import com.renmeza.wifi.screen.main.personal.FragmentPersional;
import com.renmeza.wifi.screen.main.tool.FragmentTool;
import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.wifi.wifilibrary.WiFiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    Application app;

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        // Clears the shared Wi-Fi helper so this test's application builds a new one.
        WiFiManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((WifiManager) app.getSystemService(WifiManager.class)).setWifiEnabled(true);
    }

    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A RecyclerView creates view holders only during layout. The list is measured 1080 px wide
     * and at most 1920 px tall, so it takes its content's height, and is then laid out at that
     * size.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsFourTabsAndOpensTheFunctionOrResultScreenItIsSent() {
        MainActivity activity = start(new Intent(app, MainActivity.class)
                .putExtra("data open function", Config.FUNCTION.ANTIVIRUS.id));
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals(app.getString(R.string.tab_personal), activity.tabLayout.getTabAt(3).getText().toString());
        // Index 3 is the last of the four tabs, the personal tab.
        assertEquals(AntivirusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The result screen can also be asked for later through a new intent, and the same
        // function id is passed on.
        activity.onNewIntent(new Intent(app, MainActivity.class)
                .putExtra("data open result screen", Config.FUNCTION.JUNK_FILES.id));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Config.FUNCTION.JUNK_FILES.id, result.getIntExtra("data open result screen", 0));
    }

    @Test
    public void toolTabListsItsFunctionsAndOpensThem() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // Page 1 of the main pager is the tool tab.
        FragmentTool tool = (FragmentTool) activity.pagerAdapter.getItem(1);

        TextView first = row(tool.rcvCleanBoost, 0).findViewById(R.id.tv_title);
        // The first row of the clean-and-boost list is junk files.
        assertEquals(app.getString(Config.FUNCTION.JUNK_FILES.title), first.getText().toString());
        View antivirus = row(tool.rcvSecurity, 0);
        assertEquals(app.getString(Config.FUNCTION.ANTIVIRUS.title),
                ((TextView) antivirus.findViewById(R.id.tv_title)).getText().toString());

        antivirus.performClick();
        assertEquals(AntivirusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalTabShowsVersionAndDaysAndOpensThePrivacyPage() throws Exception {
        // The install time is set to three days and one hour ago. The extra hour keeps the count
        // past three whole days, so the header should read "3".
        AbTestStore.setInstallTime(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 3600 * 1000L);
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // The personal page's views exist only once the pager has created that page, so it is
        // shown first.
        activity.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPersional personal = (FragmentPersional) activity.pagerAdapter.getItem(3);

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The version reads "V", then the versionName, then "+", then the channel id.
        assertEquals("V" + info.versionName + "+" + ChannelHelper.getChannelId(), personal.tvVersion.getText().toString());
        assertEquals(app.getString(R.string.has_protected_your_phone, app.getString(R.string.app_name), "3"),
                personal.tvPersionalHeader.getText().toString());

        // The privacy row opens a web page through a plain VIEW intent.
        personal.getView().findViewById(R.id.ll_privacy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://docs.qq.com/doc/DY211bUVlRVFaaUd3", page.getDataString());
    }

    @Test
    public void pagesWhoseViewsAreMadeAgainAreFilledAgain() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        FragmentInfo info = (FragmentInfo) activity.pagerAdapter.getItem(2);
        FragmentPersional personal = (FragmentPersional) activity.pagerAdapter.getItem(3);
        // Shows the personal page first so its version text is filled and can be compared after
        // the rebuild.
        activity.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        String version = personal.tvVersion.getText().toString();
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // as a pager does with a page it keeps off screen
        for (Fragment fragment : new Fragment[]{info, personal}) {
            // Detach then attach destroys and recreates each page's view while keeping the same
            // fragment object, so the checks below show whether the new views get filled again.
            activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuilt info page must have its 15 category tabs again and a non-empty inner pager.
        assertEquals(15, info.tabLayout.getTabCount());
        assertTrue(info.viewPager.getChildCount() > 0);

        activity.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(version, personal.tvVersion.getText().toString());
    }
}
