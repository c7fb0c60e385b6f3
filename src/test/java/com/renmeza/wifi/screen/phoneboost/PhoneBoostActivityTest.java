/*
 * Checks the phone boost screen against a fake set of running apps. runApps installs one package
 * per name in the shadow package manager and reports each one as a running process through the
 * shadow activity manager. scanned then pumps the main looper until the app list panel appears.
 * The first test deselects one app, boosts, follows through to the result screen and reads from
 * the shadow which package was stopped last. The second test toggles select-all twice and reads
 * the count label.
 */
package com.renmeza.wifi.screen.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.TestSupport;
import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostActivityTest {

    /**
     * For each name, builds a package com.example.<name> whose label is the bare name, installs
     * it, and adds a RunningAppProcessInfo with pid 1000 listing that package alone, so all
     * processes share the pid. The list is set on the shadow activity manager, which is returned
     * so a test can read what the activity stopped.
     */
    static ShadowActivityManager runApps(String... names) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // nonLocalizedLabel makes the label the plain name, which the row's tv_name shows, as
            // the gamma check relies on.
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(info.packageName, 1000, new String[]{info.packageName});
            processes.add(process);
        }
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(processes);
        return activityManager;
    }

    static void scanned(PhoneBoostActivity activity) throws InterruptedException {
        // Polls every 20 ms, idling the looper 50 ms each round, until llPhoneBooster is VISIBLE
        // or ten seconds pass. It returns silently on timeout, so the assertions that follow catch
        // a scan that never finished.
        for (long end = System.currentTimeMillis() + 10000; activity.llPhoneBooster.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestSupport.idle(50);
        }
    }

    @Test
    public void boostListsTheRunningAppsStopsTheSelectedOnesAndOpensTheResult() throws Exception {
        TestSupport.enableClicks();
        ShadowActivityManager activityManager = runApps("alpha", "beta", "gamma");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBoostActivity.class)
                .putExtra("data open boost screen", Config.FUNCTION.PHONE_BOOST);
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();

        scanned(activity);
        // Once the scan ends, the rocket view is gone and all three apps are listed and counted.
        assertEquals(View.GONE, activity.mRocketScanView.getVisibility());
        assertEquals(3, activity.rcvAppRunning.getAdapter().getItemCount());
        assertEquals("3", activity.tvNumberAppKill.getText().toString());
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns holders instead of null.
        activity.rcvAppRunning.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.rcvAppRunning.layout(0, 0, 1080, 1920);
        View gamma = activity.rcvAppRunning.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("gamma", ((TextView) gamma.findViewById(R.id.tv_name)).getText().toString());

        // Leave gamma running: two apps are selected, select-all clears.
        gamma.performClick();
        assertEquals("2", activity.tvNumberAppKill.getText().toString());
        assertFalse(activity.cbSelectAll.isChecked());

        activity.tvBoost.performClick();
        // TestSupport.await waits up to 10 seconds for the result activity.
        ResultAcitvity result = TestSupport.await(ResultAcitvity.class, 10000);
        assertEquals(Config.FUNCTION.PHONE_BOOST, result.function);
        // The last app stopped is beta: alpha and beta were stopped in list order, gamma was not.
        assertEquals("com.example.beta", activityManager.getBackgroundPackage());

        // The result screen records the run, so boosting again right away shows the result at once.
        result.openFunction(Config.FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllTogglesEveryApp() throws Exception {
        TestSupport.enableClicks();
        runApps("alpha", "beta");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBoostActivity.class)
                .putExtra("data open boost screen", Config.FUNCTION.CPU_COOLER);
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        scanned(activity);

        // Both apps start selected, so the first click clears everything and the count drops from
        // 2 to 0. The second click selects both again.
        activity.cbSelectAll.performClick();
        assertEquals("0", activity.tvNumberAppKill.getText().toString());
        // Idles between the clicks so work posted by the first toggle runs before the second.
        TestSupport.idle(50);
        activity.cbSelectAll.performClick();
        assertEquals("2", activity.tvNumberAppKill.getText().toString());
    }
}
