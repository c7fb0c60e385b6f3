/*
 * Exercises the feature screens reached from the home functions. Each test sets device state
 * through Robolectric shadows (installed packages, app-op modes, granted permissions, the
 * notification-listener setting), then triggers an entry point such as openFunction, a broadcast
 * or a click. It then builds the activity the app started and checks its title or contents.
 * Robolectric only records activity starts, so open() takes the next recorded intent, asserts its
 * class and builds it; every expected start must therefore be consumed in the order it was made.
 * setUp turns ButterKnife clicks back on, because a click in an earlier test can leave them off.
 */
package com.renmeza.wifi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.gromore.reward.AdConfig;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.TestSupport;
import com.renmeza.wifi.dialog.DialogAskPermission;
import com.renmeza.wifi.lock.activities.main.SplashLockActivity;
import com.renmeza.wifi.screen.Notify.CleanRamNotifyActivity;
import com.renmeza.wifi.screen.antivirus.AntivirusActivity;
import com.renmeza.wifi.screen.appManager.AppManagerActivity;
import com.renmeza.wifi.screen.cleanNotification.NotificationCleanActivity;
import com.renmeza.wifi.screen.cleanNotification.NotificationCleanGuildActivity;
import com.renmeza.wifi.screen.cleanNotification.NotificationCleanSettingActivity;
import com.renmeza.wifi.screen.gameboost.GameBoostActivity;
import com.renmeza.wifi.screen.guildPermission.GuildPermissionActivity;
import com.renmeza.wifi.screen.main.MainActivity;
import com.renmeza.wifi.screen.smartCharger.SmartChargerActivity;
import com.renmeza.wifi.screen.smartCharger.SmartChargerBoostActivity;
import com.renmeza.wifi.screen.splash.SplashActivity;
import com.renmeza.wifi.screen.wifispeedup.WifiSpeedUpActivity;
import com.renmeza.wifi.service.NotificationListener;
import com.renmeza.wifi.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        app = RuntimeEnvironment.getApplication();
    }

    /** Builds the next started activity, which must be of the given class. */
    private <T extends Activity> T open(Class<T> cls) {
        // A pending start is required here; with none, intent is null and the call on the next
        // line cannot succeed.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // One idle lets work posted during creation run before the caller reads any views.
        TestSupport.idle(0);
        return activity;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString();
    }

    /**
     * A list that is not in a real window has no size, so it is measured and laid out at 1080 by
     * 1920 to create its row views. A position outside that area still gives null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Registers a fake installed package that requests a single permission. Its nonLocalizedLabel
     * is the name the risky-app list shows, e.g. Camera Fun.
     */
    private void install(String packageName, String label, String permission) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[]{permission};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void allow(String op) {
        setMode(op, AppOpsManager.MODE_ALLOWED);
    }

    /**
     * The mode is set for this app's own uid and package, which is the pair the screens' access
     * checks concern.
     */
    private void setMode(String op, int mode) {
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class))
                .setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    /** An empty value, not a missing one: NotificationManagerCompat keeps its last answer for a missing one. */
    private void setNotificationListeners(String value) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", value);
    }

    /**
     * AppManagerActivity serves only as a BaseActivity to call openFunction on. The idle lets its
     * startup work finish before any function is opened.
     */
    private BaseActivity host() {
        BaseActivity host = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        TestSupport.idle(0);
        return host;
    }

    @Test
    public void antivirusScansTheInstalledAppsAndListsTheRiskyOnes() throws Exception {
        // CAMERA is declared dangerous, so the package requesting it counts as risky while the one
        // asking only for INTERNET does not. That gives exactly one entry in dangerList.
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
        install("com.test.camera", "Camera Fun", Manifest.permission.CAMERA);
        install("com.test.notes", "Notes", Manifest.permission.INTERNET);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        host().openFunction(Config.FUNCTION.ANTIVIRUS);
        AntivirusActivity activity = open(AntivirusActivity.class);
        // waitFor also sleeps in real time, for scan work that runs outside the main looper. Once
        // scanning is true, the progress must read 100%.
        TestSupport.waitFor(() -> activity.scanning);
        assertEquals("100%", activity.mAntivirusScanView.tvProgress.getText().toString());
        assertEquals(1, activity.dangerList.size());
        // Advances the looper 1100 ms so the delayed switch from the scan view to the result list
        // has run before either view is checked.
        TestSupport.idle(1100);

        assertEquals(View.GONE, activity.mAntivirusScanView.getVisibility());
        assertEquals(View.VISIBLE, activity.imMenuToolbar.getVisibility());
        RecyclerView list = activity.listAppVirusFragment.rcvVirus;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Camera Fun", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Installs a package with that name and label, adds the notification to the listener's active
     * list, then delivers it by calling onNotificationPosted directly. Posts differ only in
     * package, id and title.
     */
    private StatusBarNotification post(NotificationListener listener, String packageName, int id, String title) {
        install(packageName, title, Manifest.permission.INTERNET);
        Notification notification = new NotificationCompat.Builder(app, "test").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText("from " + title).build();
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, Process.myUid(), 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    /** The count that clean notification 10002 shows, or null when it is not posted. */
    private String cleanCount() {
        // 10002 is the id of the clean notification, per the method's doc. Its count is read by
        // inflating the RemoteViews into a throwaway FrameLayout.
        Notification clean = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(10002);
        if (clean == null) return null;
        View view = clean.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * ItemTouchHelper offers no public way to trigger a swipe. Its private mCallback is read by
     * reflection and onSwiped is called with the row's holder. The helper must be the list's first
     * item decoration.
     */
    private static void swipe(NotificationCleanActivity activity, int position) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) activity.rcvNotification.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView.ViewHolder holder = activity.rcvNotification.getChildViewHolder(row(activity.rcvNotification, position));
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(holder, ItemTouchHelper.LEFT);
    }

    @Test
    public void notificationCleanListsTheCapturedNotificationsAndASwipeRemovesOne() throws Exception {
        AdConfig.init();
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        post(listener, "com.test.chat", 1, "Chat");
        post(listener, "com.test.mail", 2, "Mail");
        // After both posts the listener's active list is empty, yet the clean notification counts
        // 2; the captured notifications are held in listener.notifications.
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals("2", cleanCount());

        // Without notification access the guide comes first; its button goes on once access is given.
        setNotificationListeners("");
        BaseActivity host = host();
        host.openFunction(Config.FUNCTION.NOTIFICATION_MANAGER);
        NotificationCleanGuildActivity guide = open(NotificationCleanGuildActivity.class);
        // Access is granted only after the guide is open, so the guide's start button, not
        // openFunction, is what opens the list; the guide finishes itself on the way.
        setNotificationListeners(new ComponentName(app, NotificationListener.class).flattenToString());
        guide.findViewById(R.id.btn_start).performClick();
        TestSupport.idle(0);
        NotificationCleanActivity activity = open(NotificationCleanActivity.class);
        assertTrue(guide.isFinishing());

        assertEquals(2, activity.adapter.getItemCount());
        // Row 0 is Mail, the second post, ahead of Chat. Swiping it leaves only Chat, both in the
        // screen's list and in the listener's.
        assertEquals("Mail", ((TextView) row(activity.rcvNotification, 0).findViewById(R.id.tv_title)).getText().toString());
        swipe(activity, 0);
        assertEquals(1, activity.notifications.size());
        assertEquals(1, listener.notifications.size());
        assertEquals("Chat", listener.notifications.get(0).barNotification.getNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1", cleanCount());
        assertEquals(View.GONE, activity.llEmpty.getVisibility());

        swipe(activity, 0);
        assertEquals(View.VISIBLE, activity.llEmpty.getVisibility());
        // After the last swipe the clean notification is removed entirely rather than shown with a
        // count of 0.
        assertNull(cleanCount());
    }

    @Test
    public void pluggingInRunsTheBatteryStepThenOpensTheCharger() throws Exception {
        install("com.test.music", "Music", Manifest.permission.INTERNET);
        // Gives the running-process list one entry, the Music package, so the battery step has an
        // app to name; its content line must end with Music.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.test.music", 4321, new String[]{"com.test.music"})));
        // With usage stats and write settings both ignored, the plug-in broadcast must start
        // nothing. The same broadcast after both are allowed opens the boost step.
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_IGNORED);
        TestSupport.idle(3000);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestSupport.idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());

        allow(AppOpsManager.OPSTR_GET_USAGE_STATS);
        allow(AppOpsManager.OPSTR_WRITE_SETTINGS);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestSupport.idle(0);
        SmartChargerBoostActivity step = open(SmartChargerBoostActivity.class);
        // The boost step finishes itself when done. Its last content line is then read, e.g. the
        // analyzing-battery label, a colon, then Music; after that the charger screen is the next
        // start.
        TestSupport.waitFor(step::isFinishing);
        String line = step.mPinChargerView.tvContent.getText().toString();
        assertTrue(line, line.startsWith(app.getString(R.string.analyzing_battery_usage) + ":") && line.endsWith("Music"));
        assertEquals(app.getString(R.string.function_smart_charge), title(open(SmartChargerActivity.class)));
    }

    @Test
    public void unlockPopupButtonOpensWifiSpeedUpThroughTheSplash() {
        TestSupport.idle(3000);
        CleanMasterApp.inForeground = false; // the screens of earlier tests in this JVM are not showing
        // With inForeground false, the unlock broadcast starts the CleanRamNotifyActivity popup,
        // which here shows the speed-up title.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        TestSupport.idle(0);
        CleanRamNotifyActivity popup = open(CleanRamNotifyActivity.class);
        assertEquals(app.getString(R.string.tv_wifi_speed_up), ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());

        popup.findViewById(R.id.btn_action).performClick();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The chosen function travels as its id under the extra data open function. An absent
        // extra reads as 0, which fails against the speed-up id.
        assertEquals(Config.FUNCTION.WIFI_SPEED.id, splash.getIntExtra("data open function", 0));
        assertTrue(popup.isFinishing());

        // Once its consent is agreed, the splash passes the function to the main screen, which opens it.
        TestSupport.grantPermissions();
        // follow idles the looper in 100 ms steps, waiting up to 5000 ms for MainActivity and 1000
        // ms for the speed-up screen. It returns null if the activity never starts, which
        // assertNotNull turns into a failure.
        TestSupport.agree(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
        assertNotNull(TestSupport.follow(MainActivity.class, 5000));
        assertNotNull(TestSupport.follow(WifiSpeedUpActivity.class, 1000));
    }

    @Test
    public void plainScreensOpenWithTheirTitles() {
        BaseActivity host = host();
        // Junk clean asks for storage; refused, it stays closed.
        host.openFunction(Config.FUNCTION.JUNK_FILES);
        TestSupport.idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // Storage is requested with WRITE_EXTERNAL_STORAGE second. Once both permissions are
        // answered as denied, only starts without a component may follow; the loop drains them.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Draining every pending start also means the next open() sees the game-boost start. Any
        // start with a component here would mean junk clean opened anyway.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(intent.getComponent());
        }
        host.openFunction(Config.FUNCTION.GAME_VIRTUAL_SPACE);
        assertEquals(app.getString(R.string.function_game_boost), title(open(GameBoostActivity.class)));
        host.openFunction(Config.FUNCTION.APPS);
        assertEquals(app.getString(R.string.function_apps), title(open(AppManagerActivity.class)));

        // App lock asks for the overlay permission first: confirming opens the settings page with the guide over it.
        host.openFunction(Config.FUNCTION.APP_LOCK);
        TestSupport.idle(0);
        // The overlay prompt is a DialogAskPermission fragment tagged with its class name, found
        // the same way as the consent dialog in TestSupport.agree.
        DialogAskPermission dialog = (DialogAskPermission) host.getSupportFragmentManager().findFragmentByTag(DialogAskPermission.class.getName());
        dialog.getView().findViewById(R.id.tv_agree).performClick();
        // Agreeing starts the guide first and the settings page second, so the guide is consumed
        // before the settings intent is read.
        assertEquals(app.getString(R.string.guild_permission_overlay), title(open(GuildPermissionActivity.class)));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Overlay and usage stats are both allowed before the settings result is delivered, so the
        // result leads on to the lock splash.
        ShadowSettings.setCanDrawOverlays(true);
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS);
        shadowOf(host).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.function_app_lock), title(open(SplashLockActivity.class)));

        // Notification access given but the listener is not running: the settings screen.
        NotificationListener.instance = null;
        setNotificationListeners(new ComponentName(app, NotificationListener.class).flattenToString());
        host.openFunction(Config.FUNCTION.NOTIFICATION_MANAGER);
        assertEquals(app.getString(R.string.notification_clean_setting), title(open(NotificationCleanSettingActivity.class)));
    }
}
