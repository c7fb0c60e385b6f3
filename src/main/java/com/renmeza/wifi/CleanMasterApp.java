/*
 * Sets up the application process: attachBaseContext turns off the channel and logging flags and
 * initializes the ad helper and multidex. onCreate then initializes the A/B store, records
 * first-run values and runs the scan helper setup. In the main process only, it also logs
 * analytics events, posts a keep-alive notification and, after two seconds, builds the manager
 * notification, may retry activation, reschedules alarms and registers broadcast receivers.
 * Finally a lifecycle callback counts started activities to keep the public static foreground
 * flags current. When the app returns from the background with the screen on and unlocked, that
 * callback opens SplashActivity in a new task.
 */
package com.renmeza.wifi;

import app.wifi.core.tracker.ActivityTracker;
import app.core.module.util.UiUtils;
import app.abtest.store.AbTestStore;
import app.abtest.store.AbTestManager;
import app.wifi.core.channel.ChannelHelper;
import app.wifi.core.log.AbLogger;
import app.wifi.core.feature.scan.ChannelSetting;
import app.wifi.core.feature.scan.ScanHelper;
import app.wifi.core.analytics.AnalyticsLogger;
import app.notification.ManagerNotifier;
import app.ad.gromore.reward.AdConfig;

import lib.common.prefs.AppEventBus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.multidex.MultiDex;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BdShellActivity;
import com.baidu.mobads.sdk.api.MobRewardVideoActivity;
import com.bytedance.msdk.api.activity.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.hm.ck.CkActivityStarter;
import com.hm.ck.CkNative;
import com.kwad.sdk.api.proxy.app.AdWebViewActivity;
import com.kwad.sdk.api.proxy.app.BaseFragmentActivity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.receiver.AlarmReceiver;
import com.renmeza.wifi.receiver.BatteryStatusReceiver;
import com.renmeza.wifi.receiver.PackageRecerver;
import com.renmeza.wifi.receiver.UserActionReceiver;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.Notify.CleanRamNotifyActivity;
import com.renmeza.wifi.screen.locker.CustomInfoActivity;
import com.renmeza.wifi.screen.splash.SplashActivity;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.DialogActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.wolike.ads.AdsActivity;
import com.wolike.ads.AdsHelperNew;
import com.wolike.ads.AppContext;
import com.wolike.ads.ProcessHolder;
import com.wolike.ads.utils.RomUtil;
import com.wolike.ankl.lib.AnklHelper;
import com.wolike.notify.NotifyUtil;
import com.wolike.workmanager.WorkManagerUtil;

import defpackage.ScreenMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.LitePalApplication;

public class CleanMasterApp extends LitePalApplication {
    /**
     * Set in onCreate through setInstance, and only while still null. It is then passed to
     * ScanHelper.init, so the assignment must come before that call.
     */
    public static CleanMasterApp instance;
    /**
     * A new empty list is made on every onCreate. getTopActivity treats its last element as the
     * top, and this class only reads it.
     */
    public static List<BaseActivity> activityStack;
    /**
     * Set to true in onCreate when isFirstLaunch reports a pending splash. This class never sets
     * it back to false.
     */
    public static boolean splashPending = false;
    public static boolean launchFlag;

    public static final AppEventBus eventBus = AppEventBus.getInstance();

    /**
     * When true at the next counted activity start, that start skips the splash relaunch and the
     * flag is cleared, so one suppression covers one return only.
     */
    public static boolean splashSuppressed = false;
    /**
     * Becomes true after a counted start and false once the counted starts and stops balance to
     * zero or below.
     */
    public static boolean inForeground = false;
    /**
     * Set by the first onActivityCreated of any activity, excluded ones included, and never reset
     * here.
     */
    public static boolean firstActivityCreated = false;
    /**
     * Receives every started activity except AdsActivity, and untrack is called on every stop.
     */
    public static ActivityTracker activityTracker = new ActivityTracker();

    /**
     * Registered only in the main process at the end of onCreate. It is an inner class, so it can
     * call the enclosing application's isAdActivity and startActivity.
     */
    public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        /**
         * Counted starts minus counted stops; excluded activities change neither side. Example: A
         * starts (1), B starts (2), A stops (1), B stops (0), and the app is marked as in the
         * background.
         */
        public int startedCount = 0;
        /**
         * The first counted start after registration clears this and skips the relaunch check
         * entirely.
         */
        public boolean firstStart = true;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AbLogger.log("ActivityLifeCircle", "onActivityCreated: " + activity.getLocalClassName() + ", " + activity.getTaskId());
            if (!firstActivityCreated) {
                firstActivityCreated = true;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AbLogger.log("ActivityLifeCircle", "onActivityStarted: " + activity.getLocalClassName() + ", " + activity.getTaskId());
            // AdsActivity starts are not handed to the tracker.
            if (!(activity instanceof AdsActivity)) {
                activityTracker.track(activity);
            }
            // Excluded activities return before counting and before the splash check. The matching
            // early return in onActivityStopped keeps startedCount balanced.
            if (isExcludedActivity(activity)) return;

            // Both flags are cleared together here, so neither the first start nor a suppressed
            // start ever launches the splash.
            if (firstStart || splashSuppressed) {
                firstStart = false;
                splashSuppressed = false;
            } else {
                // A count of zero or less means every counted activity had stopped, so this start
                // is a return from the background. Example: the count is 0 after the last stop,
                // this start runs the checks, and the count then becomes 1.
                if (startedCount <= 0) {
                    // Only show the splash again when this app's process is in the foreground
                    Context context = LitePalApplication.getContext();
                    // getRunningAppProcesses can return null; appInForeground then stays false and
                    // no splash is started.
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                            .getRunningAppProcesses();
                    boolean appInForeground = false;
                    if (runningAppProcesses != null) {
                        String packageName = context.getPackageName();
                        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                            // Only a process named exactly like the package, meaning the main
                            // process, counts, and it must be at foreground importance.
                            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    && info.processName.equals(packageName)) {
                                appInForeground = true;
                                break;
                            }
                        }
                    }
                    if (appInForeground) {
                        KeyguardManager keyguardManager = (KeyguardManager) LitePalApplication.getContext()
                                .getSystemService(Context.KEYGUARD_SERVICE);
                        // A missing keyguard service is treated as unlocked.
                        if (keyguardManager == null || !keyguardManager.isKeyguardLocked()) {
                            PowerManager powerManager = (PowerManager) LitePalApplication.getContext()
                                    .getSystemService(Context.POWER_SERVICE);
                            // The splash needs the screen on, and it is not started over a
                            // SplashActivity itself or over any activity that isAdActivity
                            // recognizes.
                            if (powerManager != null && powerManager.isScreenOn()
                                    && !(activity instanceof SplashActivity)
                                    && !CleanMasterApp.this.isAdActivity(activity)
                            ) {
                                Intent intent = new Intent(activity, SplashActivity.class);
                                // startActivity here runs on the Application context, not an
                                // Activity, so the new-task flag is required.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The extra key is used verbatim, spaces included, so whatever
                                // reads it must use the exact same string.
                                intent.putExtra("not jump main activity", true);
                                startActivity(intent);
                                AbLogger.log("ActivityLifeCircle", "start SplahActivity");
                            }
                        }
                    }
                }
            }
            // The increment comes after the check, so the check above sees the count from before
            // this start.
            startedCount++;
            if (startedCount > 0) {
                inForeground = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AbLogger.log("ActivityLifeCircle", "onActivityStopped: " + activity.getLocalClassName() + ", " + activity.getTaskId());
            // Runs before the exclusion check, so it happens on every stop, excluded activities
            // included.
            activityTracker.untrack();
            if (isExcludedActivity(activity)) return;

            // Only non-excluded stops reach this point, mirroring the starts counted in
            // onActivityStarted.
            startedCount--;
            if (startedCount <= 0) {
                inForeground = false;
                AbLogger.log("ActivityLifeCircle", "App go to background");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AbLogger.log("ActivityLifeCircle", "onActivityDestroyed: " + activity.getLocalClassName() + ", " + activity.getTaskId());
        }

        /**
         * Activities of these types are left out of the start and stop count, so they never change
         * the foreground state or trigger the splash.
         */
        public final boolean isExcludedActivity(Activity activity) {
            return (activity instanceof CleanRamNotifyActivity)
                    || (activity instanceof CustomInfoActivity)
                    || (activity instanceof AppActivity)
                    || (activity instanceof AdsActivity);
        }
    }
    /**
     * The method is static synchronized, so concurrent calls are serialized on the class. onCreate
     * calls it only when instance is still null.
     */
    public static synchronized void setInstance(CleanMasterApp instance) {
        CleanMasterApp.instance = instance;
    }
    /**
     * Returns the splash-pending state from AbTestStore. The name does not check for a
     * first launch on its own.
     */
    public static boolean isFirstLaunch(){
        // onCreate uses this result to decide whether splashPending is set.
        return AbTestStore.isSplashPending();
    }

    @Override
    public void attachBaseContext(Context base) {
        // super runs first so that the base context is attached before the calls below receive
        // this application.
        super.attachBaseContext(base);
        ChannelHelper.channelEnabled = false;
        AbLogger.enabled = false;
        // Copies the value set just above, so it must stay after that assignment.
        ChannelSetting.channelEnabled = ChannelHelper.channelEnabled;
        // AppContext receives the application before AdsHelperNew.init is handed the same object.
        AppContext.set(this);
        AdsHelperNew.init(this);
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because the steps that follow read from or write to AbTestStore.
        AbTestStore.init(this);
        if(instance == null){
            setInstance(this);
        }
        // The Ck starter and native part are initialized only on ROMs that RomUtil reports.
        if (RomUtil.isViVoOppoCk()) {
            CkActivityStarter.initialize(this);
            CkNative.initialize();
        }
        AttributionManage.PACKAGE_NAME=getPackageName();
        // Analytics events and account sync run only in the main process; other processes skip
        // them.
        if(ProcessHolder.IS_MAIN){
            // activate_new_user is logged once, because the flag is cleared right after.
            if(AbTestStore.isFirstActivate()){
                AnalyticsLogger.logEvent("activate_new_user",null);
                AbTestStore.setFirstActivate(false);
            }
            AnalyticsLogger.logEvent("app_start",null);
            AnalyticsLogger.logEvent("app_activity_start",null);
            AnklHelper.accountSync(this);
        }
        // The install time is written only while it is still 0, so it keeps the first run's time.
        // The activation retry window below is measured from it.
        // The first run also stores the first delays of the function alarms scheduled below.
        if(AbTestStore.getInstallTime()==0){
            AbTestStore.setInstallTime(System.currentTimeMillis());
            AbTestStore.setPhoneBoostAlarm(UiUtils.randomAlarmDelay(true));
            AbTestStore.setCpuCoolerAlarm(UiUtils.randomAlarmDelay(true));
            AbTestStore.setBatterySaveAlarm(UiUtils.randomAlarmDelay(true));
        }
    // Runs in every process and passes the instance field, which the lines above have already set.
    ScanHelper.getInstance().init(instance);

        activityStack = new ArrayList<>();
        if(isFirstLaunch()){
            splashPending = true;
        }
        if (ProcessHolder.IS_MAIN){
            // The keep-alive notification is sent at once, while the block below is posted to run
            // 2000 ms later on the main looper.
            NotifyUtil.sendKeepAliveNoti();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The notifier is local to this runnable. Its receivers are stored on its
                    // fields, and the screen monitor keeps a reference to it.
                    ManagerNotifier managerNotifier = new ManagerNotifier(getApplicationContext());

                    managerNotifier.createManagerNotification();
                    // Activation is retried only when first_activate is already false (the main
                    // process clears it above), activation has not succeeded, and the time since
                    // install is within AttributionManage.REPEAT_TIMEEND milliseconds. Example:
                    // installed 600000 ms ago, and that elapsed value is compared with the limit.
                    if(!AbTestStore.prefs.getBoolean("first_activate", true)&&!AbTestStore.prefs.getBoolean("APP_IS_ACTIVATION_SUCCESS", false)&&(System.currentTimeMillis()-AbTestStore.getInstallTime()<=AttributionManage.REPEAT_TIMEEND)){
                        //激活重试
                        AttributionManage.getInstance().repeatUserInstallOrOpenAPP();
                    }
                    // Alarms are rescheduled only if a non-zero time was stored before.
                    // nextInt(30) + 1 gives 1–30, so the delay is 1 to 30 minutes and never 0, which
                    // would switch the alarm off for good. The new delay replaces the stored value.
                    if (AbTestStore.prefs.getLong("time alarm phone boost", 0L) != 0L) {
                        // nextInt(30) ranges from 0 to 29. Example: 0 gives 1 * 60 * 1000 = 60000
                        // ms, and 29 gives 1800000 ms. The int product fits before it is widened
                        // to long.
                        long time = (new Random().nextInt(30) + 1) * 60 * 1000;
                        AbTestStore.setPhoneBoostAlarm(time);
                        AdConfig.scheduleAlarm(managerNotifier.context, "alarm phone boost", time);
                    }
                    if (AbTestStore.prefs.getLong("time alarm cpu cooller", 0L) != 0L) {
                        // Same 1 to 30 minute delay and replace-then-schedule order as the phone
                        // boost alarm.
                        long time = (new Random().nextInt(30) + 1) * 60 * 1000;
                        AbTestStore.setCpuCoolerAlarm(time);
                        AdConfig.scheduleAlarm(managerNotifier.context, "alarm cpu cooler", time);
                    }
                    if (AbTestStore.prefs.getLong("time alarm battery save", 0L) != 0L) {
                        // Same delay rule again, this time for the battery save alarm.
                        long time = (new Random().nextInt(30) + 1) * 60 * 1000;
                        AbTestStore.setBatterySaveAlarm(time);
                        AdConfig.scheduleAlarm(managerNotifier.context, "alarm battery save", time);
                    }
                    if (AbTestStore.getJunkCount()!=0){
                        // Scheduled only when the junk count is non-zero. The value from
                        // randomAlarmDelay(true) is passed as the alarm time.
                        AdConfig.scheduleAlarm(managerNotifier.context,"alarm junk file", UiUtils.randomAlarmDelay(true));
                    }
                    // Registering the notifier as a screen callback keeps it reachable after this
                    // runnable ends.
                    ScreenMonitor.getInstance().addCallback(managerNotifier);
                    AnalyticsLogger.logEvent("service_start",null);
                    managerNotifier.createManagerNotification();

                    // Each receiver field is checked for null first, so this notifier registers
                    // each receiver at most once.
                    if (managerNotifier.userActionReceiver == null) {
                        managerNotifier.userActionReceiver = new UserActionReceiver();
                        // Each filter is an anonymous IntentFilter subclass whose instance
                        // initializer adds the actions.
                        managerNotifier.context.registerReceiver(managerNotifier.userActionReceiver, new IntentFilter() {{
                            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                            addAction(Intent.ACTION_USER_PRESENT);
                            addAction(CustomInfoActivity.userPresentAction);
                        }});
                    }
                    if (managerNotifier.batteryReceiver == null) {
                        managerNotifier.batteryReceiver = new BatteryStatusReceiver();
                        // Screen on and off broadcasts reach only receivers registered at runtime.
                        // ACTION_BATTERY_CHANGED is sticky, so its last value is delivered on
                        // registration.
                        managerNotifier.context.registerReceiver(managerNotifier.batteryReceiver, new IntentFilter() {{
                            addAction(Intent.ACTION_SCREEN_OFF);
                            addAction(Intent.ACTION_SCREEN_ON);
                            addAction(Intent.ACTION_POWER_CONNECTED);
                            addAction(Intent.ACTION_POWER_DISCONNECTED);
                            addAction(Intent.ACTION_BATTERY_LOW);
                            addAction(Intent.ACTION_BATTERY_CHANGED);
                        }});
                    }
                    if(managerNotifier.packageReceiver==null){
                        managerNotifier.packageReceiver=new PackageRecerver();
                        managerNotifier.context.registerReceiver(managerNotifier.packageReceiver, new IntentFilter() {{
                            addAction(Intent.ACTION_PACKAGE_ADDED);
                            addAction(Intent.ACTION_PACKAGE_REMOVED);
                            // Package added and removed broadcasts carry a package: data URI, so
                            // without this scheme the filter would not match them.
                            addDataScheme("package");
                        }});
                    }
                    if(managerNotifier.alarmReceiver==null){
                        managerNotifier.alarmReceiver=new AlarmReceiver();
                        managerNotifier.context.registerReceiver(managerNotifier.alarmReceiver, new IntentFilter() {{
                            addAction(AdConfig.ALARM_ACTION);
                        }});
                    }
                    AnalyticsLogger.logEvent("service_onstartcommand",null);
                }
            }, 2000);
            // The worker is started only when AbTestManager reports that the one-day window still
            // applies.
            if(AbTestManager.isWithinOneDay()){
                WorkManagerUtil.startWorker();
            }
            // Because this is registered only in the main process, the foreground flags and splash
            // relaunch work only there.
            registerActivityLifecycleCallbacks(new ActivityLifecycle());
        }
    }

    /**
     * Returns the last element of the list, or null when it is empty. It depends on onCreate
     * having created the list first.
     */
    public BaseActivity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        } else {
            return activityStack.get(activityStack.size() - 1);
        }
    }

    /**
     * Uses instanceof, so subclasses of these activity types also match. The lifecycle callback
     * uses it to keep the splash from opening over these screens.
     */
    public final boolean isAdActivity(Activity activity) {
        return activity instanceof PortraitADActivity
                || activity instanceof ADActivity
                || activity instanceof LandscapeADActivity
                || activity instanceof RewardvideoPortraitADActivity
                || activity instanceof RewardvideoLandscapeADActivity
                || activity instanceof DialogActivity
                || activity instanceof AdWebViewActivity
                || activity instanceof KsFullScreenVideoActivity
                || activity instanceof KsFullScreenLandScapeVideoActivity
                || activity instanceof KsRewardVideoActivity
                || activity instanceof KSRewardLandScapeVideoActivity
                || activity instanceof FeedDownloadActivity
                || activity instanceof AppPrivacyPolicyActivity
                || activity instanceof AppDetailInfoActivity
                || activity instanceof TTDelegateActivity
                || activity instanceof DownloadTaskDeleteActivity
                || activity instanceof JumpUnknownSourceActivity
                || activity instanceof JumpKllkActivity
                || activity instanceof BaseFragmentActivity
                || activity instanceof AppActivity
                || activity instanceof MobRewardVideoActivity
                || activity instanceof BdShellActivity
                || activity instanceof Stub_Standard_Activity
                || activity instanceof Stub_Standard_Portrait_Activity
                || activity instanceof Stub_Standard_Activity_T
                || activity instanceof Stub_Standard_Landscape_Activity
                || activity instanceof Stub_Activity
                || activity instanceof Stub_SingleTask_Activity_T
                || activity instanceof Stub_SingleTask_Activity;
    }

}
