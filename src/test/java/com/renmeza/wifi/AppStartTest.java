/*
 * Robolectric tests of start-up behaviour. One covers a return from background, which shows a
 * splash that opens nothing. The other covers the power and screen-off broadcasts, which set the
 * power flag and start the lock page. setUp resets the static flags and the lock page's last start
 * time, because they outlive a single test.
 */
package com.renmeza.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import app.abtest.store.AbTestStore;
import app.ad.gromore.reward.AdConfig;

import com.renmeza.wifi.screen.gameboost.GameBoostActivity;
import com.renmeza.wifi.screen.locker.CustomInfoActivity;
import com.renmeza.wifi.screen.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CleanMasterApp.splashPending = false;
        CleanMasterApp.splashSuppressed = false;
        CustomInfoActivity.lastStartTime = 0;
    }


    @Test
    public void returnFromBackgroundIsCoveredBySplashThatOpensNothing() {
        // A user who agreed in an earlier run: the app's next start marks the splash as past its consent.
        TestSupport.grantPermissions();
        // Agreeing on a first splash and idling for three seconds happen before the second
        // onCreate, so that start sees the consent.
        TestSupport.agree(Robolectric.buildActivity(SplashActivity.class).setup().get());
        TestSupport.idle(3000);
        ((CleanMasterApp) app).onCreate();
        // Forgets earlier starts, so the checks below see only those caused by GameBoostActivity.
        shadowOf(app).clearNextStartedActivities();

        ActivityController<GameBoostActivity> screen = Robolectric.buildActivity(GameBoostActivity.class).setup();
        // Opening a screen directly starts nothing extra.
        assertNull(shadowOf(app).getNextStartedActivity());
        screen.pause().stop();
        // Stopping and then restarting stands for leaving the app and coming back, which starts
        // the covering splash.
        screen.restart();
        Intent cover = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), cover.getComponent().getClassName());
        // The extra tells the splash not to go on to MainActivity.
        assertTrue(cover.getBooleanExtra("not jump main activity", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, cover).setup().get();
        TestSupport.idle(2000);
        // After two seconds the splash has finished, and neither the splash nor the app has
        // started anything.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void powerFlagAndLockPageFollowTheBroadcasts() {
        // The receivers are registered by the app's delayed start-up work.
        TestSupport.idle(2000);
        AdConfig.init();
        // Denies write settings to this app's uid.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestSupport.idle(0);
        // The connected broadcast sets the stored flag.
        assertTrue(AbTestStore.prefs.getBoolean("power connected", false));
        // Without write settings the charger screen could not follow the battery step: nothing starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // On the charger the lock page keeps its ad page although its ad was shown just before.
        for (int i = 0; i < 2; i++) {
            // Zeroed each round, so the second screen-off starts the page just as the first one
            // did.
            CustomInfoActivity.lastStartTime = 0;
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            TestSupport.idle(0);
            Intent locker = shadowOf(app).getNextStartedActivity();
            assertEquals(CustomInfoActivity.class.getName(), locker.getComponent().getClassName());
            CustomInfoActivity page = Robolectric.buildActivity(CustomInfoActivity.class, locker).setup().get();
            TestSupport.idle(0);
            // showAds is true in both rounds, even though the first round showed the ad.
            assertTrue(page.showAds);
        }
        // A show time for the ad was stored.
        assertTrue(AbTestStore.prefs.getLong("locker_ad_show_time", 0L) > 0);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        TestSupport.idle(0);
        // The disconnect broadcast clears the flag again.
        assertFalse(AbTestStore.prefs.getBoolean("power connected", false));
    }
}
