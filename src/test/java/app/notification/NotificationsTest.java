/*
 * Robolectric tests of the app's notifications. They cover the manager notification's boost
 * button, the three function alarms armed at first start, and the junk alarm that is armed only
 * after a scan has found junk. setUp idles the main looper for two seconds so the delayed start-up
 * work has run. Results are checked through the shadow NotificationManager, the shadow
 * AlarmManager and the queue of started activities.
 */
package app.notification;

import com.renmeza.wifi.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.cleaner.lib.junk.ScanTaskHolder;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.junkfile.JunkFileActivity;
import com.renmeza.wifi.screen.main.MainActivity;
import com.renmeza.wifi.screen.phoneboost.PhoneBoostActivity;
import com.renmeza.wifi.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        app = RuntimeEnvironment.getApplication();
        notificationManager = app.getSystemService(NotificationManager.class);
        // Cleared before the start-up work runs, so no instance from an earlier test carries over.
        ManagerNotifier.instance = null;
        // The app's delayed start-up work: manager notification and the runtime receivers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Pops started intents until one targets the given class, discarding the ones before it.
     * Returns null once the queue is empty.
     */
    static Intent nextStarted(ShadowApplication shadow, Class<?> target) {
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) return intent;
        }
        return null;
    }

    @Test
    public void managerNotificationBoostButtonOpensPhoneBoost() {
        Notification notification = shadowOf(notificationManager).getNotification(1000);
        assertNotNull(notification);
        // The channel id equals the notification id.
        assertEquals("1000", notification.getChannelId());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops MainActivity's own starts, so the search below sees only what the click caused.
        shadowOf(app).clearNextStartedActivities();

        // Inflates the RemoteViews into a real view tree so that its button can be clicked.
        View views = notification.contentView.apply(app, new FrameLayout(app));
        views.findViewById(R.id.ll_boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The app is in front, so the tap goes straight to MainActivity with the function.
        Intent open = nextStarted(shadowOf(app), MainActivity.class);
        assertNotNull(open);
        assertEquals(Config.FUNCTION.PHONE_BOOST.id, open.getIntExtra("data open function", 0));
        // Delivered to the running MainActivity. The assertion below expects it to start
        // PhoneBoostActivity.
        main.newIntent(open);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStarted(shadowOf(app), PhoneBoostActivity.class));

        // The buttons' broadcasts are immutable and name this app.
        PendingIntent button = NotificationHelper.getInstance().createClickIntent(app, R.id.ll_pin);
        // The mask isolates the immutable bit from the other flags.
        assertEquals(PendingIntent.FLAG_IMMUTABLE, shadowOf(button).getFlags() & PendingIntent.FLAG_IMMUTABLE);
        assertEquals(app.getPackageName(), shadowOf(button).getSavedIntent().getPackage());
    }

    /** Fires every alarm that is set, as their times come. */
    void fireAlarms() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Fires each alarm at once instead of advancing the clock. The idle afterwards runs
        // whatever the firings posted.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartArmsTheThreeFunctionAlarmsWhoseNotificationsOpenTheirFunction() {
        // setUp ran the first start's delayed work
        assertEquals(3, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        fireAlarms();
        // Codes 10004, 10005 and 10006 each carry a channel with the same number.
        for (int code = 10004; code <= 10006; code++) {
            assertEquals(String.valueOf(code), shadowOf(notificationManager).getNotification(code).getChannelId());
        }
        // Code 10007 is absent because no scan has found junk yet.
        assertNull(shadowOf(notificationManager).getNotification(10007));

        Notification notification = shadowOf(notificationManager).getNotification(10005);
        shadowOf(app).clearNextStartedActivities();
        try {
            // send throws a checked exception if the intent was cancelled, and that exception
            // becomes a test failure.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Intent open = nextStarted(shadowOf(app), MainActivity.class);
        assertNotNull(open);
        assertEquals(Config.FUNCTION.CPU_COOLER.id, open.getIntExtra("alarm open funtion", 0));
        Robolectric.buildActivity(MainActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStarted(shadowOf(app), PhoneBoostActivity.class));
    }

    @Test
    public void aScanThatFindsJunkArmsTheJunkAlarmAtTheNextStart() throws Exception {
        // A 2048-byte apk in Download gives the junk scan a file to find.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        // Dropped so that a fresh holder with a new worker thread serves this scan.
        ScanTaskHolder.instance = null;
        Robolectric.buildActivity(JunkFileActivity.class, new Intent(app, JunkFileActivity.class).putExtra("key", "")).setup();
        // The scan runs on the holder's worker thread, so that looper is idled before the main
        // looper receives the results.
        shadowOf(ScanTaskHolder.getInstance().workerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        ((CleanMasterApp) app).onCreate();
        // After onCreate runs again, as at the next launch, two seconds of idling let its delayed
        // work run before the alarms fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fireAlarms();
        assertEquals("10007", shadowOf(notificationManager).getNotification(10007).getChannelId());
    }
}
