/*
 * Runs the launch screen. Startup waits on a privacy agreement, then a storage-permission step,
 * then a coarse-location request. Only after these does it load a GroMore splash ad and post a
 * delayed jump task. Each stage is a Callable kept in pendingCallbacks while a dialog may wait on
 * the user. Ad skip, ad dismiss and returning after an ad click all end in goToMainActivity, whose
 * mainLaunched flag lets it start MainActivity at most once. While CleanMasterApp.splashPending is
 * set, a home-key receiver can also leave the splash for main.
 */
package com.renmeza.wifi.screen.splash;

import app.ad.gromore.privacy.PrivacyAgreeListener;
import app.ad.gromore.privacy.PrivacyRefuseListener;
import app.ad.gromore.privacy.task.DelayedJumpTask;
import app.wifi.core.analytics.AnalyticsLogger;
import app.wifi.core.channel.ChannelHelper;
import app.wifi.core.log.AbLogger;
import app.abtest.store.AbTestStore;
import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.InteractionAdBase;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.dialog.DialogAskPermission;
import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.main.MainActivity;
import com.wolike.ads.intent.IntentUtils;

import java.util.concurrent.Callable;

import org.litepal.LitePalApplication;

/**
 * The activity is its own GMSplashAdListener, so show, click, skip and dismiss events from the
 * loaded ad arrive at the callback methods below.
 */
public class SplashActivity extends BaseActivity implements GMSplashAdListener {

    @BindView(R.id.splash_ad_container)
    public FrameLayout container;

    /**
     * Slot id handed to each new GMSplashAd in loadSplashAd.
     */
    public String adCodeId = "YOUR_SPLASH_SLOT_ID";
    public GMSplashAd splashAd;
    /**
     * Set when a load succeeds, even if main has already been launched.
     */
    public boolean adReady = false;
    public boolean adClicked = false;
    public boolean paused = false;
    /**
     * Guard read by goToMainActivity and the load callback; the home-key path sets it too, so
     * after either navigation a later ad load is not shown.
     */
    public boolean mainLaunched = false;
    public boolean adShown = false;
    /**
     * Only read in onDestroy, where true together with the first-launch state clears that state.
     */
    public boolean pendingFirstFlag = false;
    public InteractionAdBase timeoutTask;
    /**
     * Set when onCreate consumes MainActivity.exitPending; leaving through goToMainActivity or a
     * failed startup sets exitPending back to true.
     */
    public boolean restartedFromMain = false;
    /**
     * Bound to the main looper, so the posted jump task runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds three nested stages (after privacy, after storage, after location) and starts the
     * first. Stages that run synchronously let their exceptions reach onCreate, which then
     * finishes the activity.
     */
    public final void requestPermissionsThenLoad() throws Exception {
        Callable afterPrivacy = new Callable() {
            @Override
            public Void call() throws Exception {
                // The storage step is handed the location stage as its continuation.
                SplashActivity.this.requestStoragePermission(new Callable() {
                    @Override
                    public Void call() throws Exception {
                        Callable afterLocation = new Callable() {
                            @Override
                            public Void call() throws Exception {
                                // If splashPending is already set, attribution is skipped and the
                                // ad loads at once with a 15000 ms load timeout and a 1500 ms jump
                                // delay.
                                boolean needRequest = !CleanMasterApp.splashPending;
                                if (!needRequest) {
                                    requireActivity(SplashActivity.this, 15000);
                                    scheduleJump(SplashActivity.this, 15000, 1500);
                                    return null;
                                }
                                // Attribution runs only for the Wlk channel while
                                // reyun_first_activate still reads true; it defaults to true when
                                // absent, so a fresh install takes this branch.
                                if (ChannelHelper.isWlkChannel()
                                        && AbTestStore.prefs.getBoolean("reyun_first_activate", true)) {
                                    // In this branch the ad is loaded only from this callback: it
                                    // marks the splash pending and loads with a 16000 ms timeout
                                    // and a 100 ms jump delay.
                                    AttributionManage.UserInstallCallBack callback = () -> {
                                        LitePalApplication.getContext();
                                        CleanMasterApp.splashPending = true;
                                        requireActivity(SplashActivity.this, 10000);
                                        scheduleJump(SplashActivity.this, 16000, 100);
                                    };
                                    if (AbTestStore.prefs.getBoolean("reyun_first_activate", true)) {
                                        // The pref is cleared before reporting, so the install
                                        // report with code 1 goes out once per stored preferences.
                                        AbTestStore.prefs.edit()
                                                .putBoolean("reyun_first_activate", false).apply();
                                        AnalyticsLogger.logEvent("renyun_first_activate", null);
                                        AttributionManage.getInstance().userInstallOrOpenAPP(1, callback);
                                    } else {
                                        AttributionManage.getInstance().userInstallOrOpenAPP(2, null);
                                    }
                                } else {
                                    // Other channels set splashPending here, which also arms the
                                    // home-key receiver, and then load with 15000 ms and 1500 ms.
                                    LitePalApplication.getContext();
                                    CleanMasterApp.splashPending = true;
                                    requireActivity(SplashActivity.this, 15000);
                                    scheduleJump(SplashActivity.this, 15000, 1500);
                                }
                                return null;
                            }
                        };
                        // Clearing first leaves the location stage as the only queued callback
                        // while the system dialog may be showing.
                        SplashActivity.this.pendingCallbacks.clear();
                        SplashActivity.this.pendingCallbacks.add(afterLocation);
                        // Below API 23 permissions are granted at install time, so the location
                        // stage runs immediately.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasLocationPermission = ContextCompat.checkSelfPermission(
                                    SplashActivity.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION);
                            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                // Request code 120; afterLocation stays queued in pendingCallbacks
                                // while the dialog is up.
                                ActivityCompat.requestPermissions(
                                        SplashActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        120);
                            } else {
                                afterLocation.call();
                            }
                        } else {
                            afterLocation.call();
                        }
                        return null;
                    }
                });
                return null;
            }
        };
        // Queues the privacy stage, replacing anything queued before.
        pendingCallbacks.clear();
        pendingCallbacks.add(afterPrivacy);
        // agree_privacy defaults to false, so a first run shows the dialog. The dialog gets the
        // same key, and the agree listener is built with afterPrivacy.
        if (!AbTestStore.prefs.getBoolean("agree_privacy", false)) {
            PrivacyAgreeListener agreeListener = new PrivacyAgreeListener(this, afterPrivacy);
            PrivacyRefuseListener refuseListener = new PrivacyRefuseListener(this);
            DialogAskPermission dialog = new DialogAskPermission();
            dialog.agreeListener = agreeListener;
            dialog.prefKey = "agree_privacy";
            dialog.refuseListener = refuseListener;
            dialog.show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            // Already agreed, so the chain continues synchronously on this call.
            afterPrivacy.call();
        }
    }

    /** Only checks that the activity is present; the timeout value is not used. */
    public static void requireActivity(SplashActivity activity, int timeout) {
        if (activity == null) {
            throw new NullPointerException();
        }
    }

    public static void jumpToMain(SplashActivity activity) {
        activity.goToMainActivity();
    }

    /** Loads the splash ad (timeoutMs is its load timeout) and posts the jump to main after delayMs. */
    public static void scheduleJump(SplashActivity activity, int timeoutMs, int delayMs) {
        activity.loadSplashAd(timeoutMs);
        // Loading and the jump run side by side. With delayMs 1500, the task fires 1.5 s after the
        // load starts, whether or not the ad has arrived within its 15000 ms timeout.
        activity.mainHandler.postDelayed(new DelayedJumpTask(activity), delayMs);
    }

    /** Loads one splash ad through GroMore and shows it in the container once it has loaded. */
    public final void loadSplashAd(int timeoutMs) {
        AdConfig.init();
        // Each call replaces splashAd; onDestroy destroys whichever instance the field holds last.
        splashAd = new GMSplashAd(this, adCodeId);
        splashAd.setAdSplashListener(this);
        // The requested image size is the full display in pixels, for example 1080 by 2400 on such
        // a screen; timeoutMs becomes the slot's load timeout.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels)
                .setTimeOut(timeoutMs)
                .build();
        splashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                adReady = true;
                // Shows the ad only while main has not been launched, since goToMainActivity has
                // already emptied the container by then.
                if (!mainLaunched) {
                    splashAd.showAd(container);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // Load failure and timeout are only logged; neither callback navigates.
                AbLogger.log("GroMore", "onSplashAdLoadFail");
            }

            @Override
            public void onAdLoadTimeout() {
                AbLogger.log("GroMore", "onAdLoadTimeout");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Registered before the permission chain starts; onReceive ignores broadcasts while
        // splashPending is false.
        registerReceiver(homeKeyReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Consumes the exit flag so this splash can hand it back when it leaves.
        if (MainActivity.exitPending) {
            MainActivity.exitPending = false;
            restartedFromMain = true;
        }
        AnalyticsLogger.logEvent("splash_create", null);
        try {
            // Any exception from the synchronous part of the chain ends the splash without opening
            // main, handing exitPending back if it was consumed.
            requestPermissionsThenLoad();
        } catch (Exception e) {
            finish();
            if (restartedFromMain) {
                MainActivity.exitPending = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only logged; leaving via Home is handled by homeKeyReceiver.
        AbLogger.log("GroMore", "Splash onUserLeaveHint");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (pendingFirstFlag && AbTestStore.isFirstLaunch()) {
            AbTestStore.setFirstLaunch(false);
        }
        if (timeoutTask != null) {
            timeoutTask.release();
        }
        // finish() may already have unregistered the receiver; a second unregister throws
        // IllegalArgumentException, which is swallowed.
        try {
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception unused) {
        }
    }

    /**
     * Empty, so Back cannot leave the splash.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        // Returning after clicking through a loaded ad goes to main instead of back to the ad. The
        // check runs before super.onResume.
        if (adReady && paused && adClicked) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters as soon as the splash finishes, not only in onDestroy, so no Home press is
        // handled after leaving.
        try {
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception unused) {
        }
    }

    // ===== GMSplashAdListener Callbacks =====

    @Override
    public void onAdClicked() {
        // This flag lets onResume move on to main when the user comes back from the ad's
        // destination.
        adClicked = true;
        AbLogger.log("GroMore", "onAdClicked");
        if (AbTestStore.isFirstLaunch()) {
            AnalyticsLogger.logEvent("splash_ad_first_click", null);
        } else {
            AnalyticsLogger.logEvent("splash_ad_click", null);
        }
    }

    @Override
    public void onAdDismiss() {
        AbLogger.log("GroMore", "onAdDismiss");
        // Jumps unless the user clicked through and left; in that case onResume does the jump on
        // return. Example: adReady true, paused true, adClicked false means it jumps now.
        if (!adReady || !paused || !adClicked) {
            goToMainActivity();
        }
    }

    @Override
    public void onAdShow() {
        AbLogger.log("GroMore", "onAdShow");
        adShown = true;
        // Only the first impression on a first launch logs the first-time events; clearing the
        // flag makes later shows log splash_ad_impress.
        if (AbTestStore.isFirstLaunch()) {
            AnalyticsLogger.logEvent("splash_show_first_time", null);
            AnalyticsLogger.logEvent("splash_ad_first_impress", null);
            AbTestStore.setFirstLaunch(false);
        } else {
            AnalyticsLogger.logEvent("splash_ad_impress", null);
        }
        AnalyticsLogger.logEvent("ad_show_total", null);
        AnalyticsLogger.logEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // Only logged; no navigation follows a show failure.
        AbLogger.log("GroMore", "onAdShowFail");
    }

    @Override
    public void onAdSkip() {
        AbLogger.log("GroMore", "onAdSkip");
        // Skipping the ad leads straight to main.
        goToMainActivity();
    }

    // ===== Navigation =====

    public final void goToMainActivity() {
        // Makes repeated calls from skip, dismiss and resume harmless; the flag is set below even
        // when the start is skipped.
        if (mainLaunched) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean skipStart = false;
        Intent current = getIntent();
        if (current != null) {
            // A non-zero "data open function" extra is forwarded, and zero counts as absent. A
            // true "not jump main activity" finishes the splash without starting main.
            int data = current.getIntExtra("data open function", 0);
            if (data != 0) {
                intent.putExtra("data open function", data);
            }
            skipStart = current.getBooleanExtra("not jump main activity", false);
            intent.putExtra("data_enter_outside",
                    current.getBooleanExtra("data_enter_outside", false));
        }
        if (!skipStart) {
            startActivity(intent);
        }
        mainLaunched = true;
        // Clears the ad view before finishing.
        container.removeAllViews();
        finish();
        if (restartedFromMain) {
            MainActivity.exitPending = true;
        }
    }

    /**
     * Listens for system-dialog close broadcasts; the reason extra tells the home key, recent apps
     * and the full-screen gesture apart.
     */
    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        public String SYSTEM_REASON = "reason";
        public String SYSTEM_HOME_KEY = "homekey";
        public String SYSTEM_RECENT_APPS = "recentapps";
        public String SYSTEM_FS_GESTURE = "fs_gesture";

        // Builds the same main intent as goToMainActivity plus enter_after_home, but ignores "not
        // jump main activity"; fromGesture is passed on to startActivitySafe.
        public final void launchMainFromHome(boolean fromGesture) {
            Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent current = SplashActivity.this.getIntent();
            if (current != null) {
                int data = current.getIntExtra("data open function", 0);
                if (data != 0) {
                    intent.putExtra("data open function", data);
                }
                intent.putExtra("data_enter_outside",
                        current.getBooleanExtra("data_enter_outside", false));
            }
            intent.putExtra("enter_after_home", true);
            // Set before starting main, so this flag is already set whenever MainActivity is
            // launched from here. mainLaunched stops the posted jump from starting main again.
            CleanMasterApp.splashSuppressed = true;
            mainLaunched = true;
            IntentUtils.startActivitySafe(LitePalApplication.getContext(), intent, true, fromGesture);
            finish();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Nothing is done while splashPending is false.
            if (!CleanMasterApp.splashPending) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (SYSTEM_HOME_KEY.equalsIgnoreCase(reason)) {
                    launchMainFromHome(false);
                    AnalyticsLogger.logEvent("splash_home", null);
                    AbLogger.log("GroMore", "Splash home key");
                } else if (SYSTEM_RECENT_APPS.equalsIgnoreCase(reason)) {
                    launchMainFromHome(false);
                    AnalyticsLogger.logEvent("splash_recent", null);
                    AbLogger.log("GroMore", "Splash home key long");
                } else if (SYSTEM_FS_GESTURE.equalsIgnoreCase(reason)) {
                    launchMainFromHome(true);
                }
                // Logged for every close reason, including ones that match none of the three.
                AbLogger.log("GroMore", "Splash ACTION_CLOSE_SYSTEM_DIALOGS intent: " + reason);
            }
        }
    };
}
