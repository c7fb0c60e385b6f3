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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostActivityTest {

    static ShadowActivityManager runApps(String... names) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(info.packageName, 1000, new String[]{info.packageName});
            processes.add(process);
        }
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(processes);
        return activityManager;
    }

    static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void boostListsTheRunningAppsStopsTheSelectedOnesAndOpensTheResult() throws Exception {
        ShadowActivityManager activityManager = runApps("alpha", "beta", "gamma");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBoostActivity.class)
                .putExtra("data open boost screen", Config.FUNCTION.PHONE_BOOST);
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();

        runUntil(() -> activity.llPhoneBooster.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mRocketScanView.getVisibility());
        assertEquals(3, activity.rcvAppRunning.getAdapter().getItemCount());
        assertEquals("3", activity.tvNumberAppKill.getText().toString());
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
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ResultAcitvity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Config.FUNCTION.PHONE_BOOST.id, next[0].getIntExtra("data open result screen", 0));
        // The last app stopped is beta: alpha and beta were stopped in list order, gamma was not.
        assertEquals("com.example.beta", activityManager.getBackgroundPackage());

        // The result screen records the run, so boosting again right away shows the result at once.
        ResultAcitvity result = Robolectric.buildActivity(ResultAcitvity.class, next[0]).setup().get();
        result.openFunction(Config.FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllTogglesEveryApp() throws Exception {
        runApps("alpha", "beta");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBoostActivity.class)
                .putExtra("data open boost screen", Config.FUNCTION.CPU_COOLER);
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        runUntil(() -> activity.llPhoneBooster.getVisibility() == View.VISIBLE);

        activity.cbSelectAll.performClick();
        assertEquals("0", activity.tvNumberAppKill.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        activity.cbSelectAll.performClick();
        assertEquals("2", activity.tvNumberAppKill.getText().toString());
    }
}
