/*
 * Shows a portrait panel over the lock screen that holds a swipeable pager of fragments, with an
 * optional ad page chosen from launch extras and stored preferences. onCreate can finish at once
 * in three cases: a repeated "act_id", a start within 5 seconds of the previous onStart, or show
 * type 0. Otherwise it builds the pager and hands page changes to LockPageChangeListener. The
 * static lastStartTime is set in onStart and cleared by the close-system-dialogs receiver, so home
 * or recents lifts the throttle. When the activity stops while finishing, it clears the
 * locker-showing flag and broadcasts userPresentAction.
 */
package com.renmeza.wifi.screen.locker;

import app.ui.lock.handler.ad.LockPageChangeListener;
import app.common.base.utils.StatusBarUtils;
import app.abtest.store.AbTestStore;
import app.wifi.core.log.AbLogger;
import app.wifi.core.analytics.AnalyticsLogger;
import base.lib.common.manager.LockerStateManager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobads.sdk.api.AppActivity;
import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.adapter.CustomFragmentPagerAdapter;
import com.renmeza.wifi.screen.main.info.FragmentInfo;
import com.renmeza.wifi.widget.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class CustomInfoActivity extends AppCompatActivity {

    @BindView(R.id.viewpager_locker)
    public CustomLockViewPager viewPager;
    @BindView(R.id.slide_indicator)
    public View slideIndicator;

    public FragmentSinceLock lockFragment;
    public CustomFragmentPagerAdapter pagerAdapter;

    /**
     * True only when the ad page was added; then the pager holds three pages, opens on index 2 and
     * uses the alpha transformer.
     */
    public boolean showAds = false;
    /**
     * Epoch milliseconds of the latest onStart in this process; zero means the next onCreate is
     * not throttled.
     */
    public static long lastStartTime;
    /**
     * Ids seen so far in this process; nothing here removes them, so a second launch with the same
     * id finishes immediately.
     */
    public static List<String> activityIds = new ArrayList<>();

    public static String userPresentAction = "com.renmeza.wifi.infolock.userpresent";

    /**
     * Registered in onCreate and unregistered in onDestroy; it only resets lastStartTime, and only
     * for home, recents or full-screen-gesture reasons, ignoring case.
     */
    public BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        public String reasonKey = "reason";
        public String homeKeyReason = "homekey";
        public String recentAppsReason = "recentapps";
        public String fsGestureReason = "fs_gesture";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (homeKeyReason.equalsIgnoreCase(reason)
                        || recentAppsReason.equalsIgnoreCase(reason)
                        || fsGestureReason.equalsIgnoreCase(reason)) {
                    lastStartTime = 0;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early-finish checks, so the unregister in onDestroy has a matching
        // registration on every path.
        registerReceiver(dialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        String actId = getIntent().getStringExtra("act_id");
        if (!TextUtils.isEmpty(actId)) {
            if (!activityIds.contains(actId)) {
                activityIds.add(actId);
                AbLogger.log("Baidu", "InfoLockerActivity add id: " + actId);
            } else {
                AbLogger.log("Baidu", "InfoLockerActivity id has create: " + actId);
                finish();
                return;
            }
        }
        // Do not show again within 5 seconds of the last start
        long sinceLastStart = System.currentTimeMillis() - lastStartTime;
        // Example: lastStartTime 10,000 ms and now 13,000 ms gives 3,000, so the activity
        // finishes; a negative gap, from a clock set back, is not throttled.
        if (sinceLastStart < 5000L && sinceLastStart >= 0) {
            finish();
            return;
        }
        AbLogger.log("Baidu", "InfoLockerActivity onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.layout_info_locker_panel);
        if (Build.VERSION.SDK_INT < 27) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            setShowWhenLocked(true);
        }
        AppActivity.canLpShowWhenLocked(true);
        ButterKnife.bind(this);
        StatusBarUtils.applyStatusBarOffset(this);

        // A missing extra defaults to 1; 0 finishes, and any value other than 1 or 2 leaves the
        // adapter empty.
        int showType = getIntent().getIntExtra("intent_show_type", 1);
        if (showType == 0) {
            finish();
            return;
        }
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());

        if (showType == 1) {
            // Skips the ad page when not charging and an ad was shown within the last 300,000 ms
            // (five minutes); both keys are read from AbTestStore.prefs.
            if (!AbTestStore.prefs.getBoolean("power connected", false)
                    && System.currentTimeMillis() - AbTestStore.prefs.getLong("locker_ad_show_time", 0L) < 300000L) {
                // Every layout begins with a NullFragment at index 0, so the first real page sits
                // at index 1.
                pagerAdapter.addFragment(new NullFragment(), "null");
                pagerAdapter.addFragment(FragmentInfo.newInstance(2), "main");
                showAds = false;
            } else {
                pagerAdapter.addFragment(new NullFragment(), "null");
                lockFragment = new FragmentSinceLock();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                lockFragment.setArguments(bundle);
                // Ad layout is null, ad (type 2), info; the info page at index 2 opens first with
                // the ad page to its left.
                pagerAdapter.addFragment(lockFragment, "ads");
                pagerAdapter.addFragment(FragmentInfo.newInstance(2), "main");
                showAds = true;
            }
        } else if (showType == 2) {
            pagerAdapter.addFragment(new NullFragment(), "null");
            showAds = false;
            Fragment sinceLockFragment = new FragmentSinceLock();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            sinceLockFragment.setArguments(bundle);
            pagerAdapter.addFragment(sinceLockFragment, "main");
        }
        // Must be set before touches arrive: CustomLockViewPager lets every touch pass through
        // while its indicator is null.
        viewPager.setSlideIndicator(slideIndicator);
        viewPager.setAdapter(pagerAdapter);
        if (showAds) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(1);
        }
        if (showAds) {
            viewPager.setPageTransformer(true, new AlphaPageTransformer());
        }
        viewPager.setOnPageChangeListener(new LockPageChangeListener(this));
        AnalyticsLogger.logEvent("show_info_locker_success", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbLogger.log("Baidu", "InfoLockerActivity onDestroy");
        unregisterReceiver(dialogReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AbLogger.log("Baidu", "InfoLockerActivity onNewIntent");
    }

    @Override
    public void onStart() {
        super.onStart();
        AbLogger.log("Baidu", "InfoLockerActivity onStart");
        lastStartTime = System.currentTimeMillis();
        CleanMasterApp.inForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        AbLogger.log("Baidu", "InfoLockerActivity onStop");
        CleanMasterApp.inForeground = false;
        if (isFinishing()) {
            LockerStateManager.getInstance().setLockerShowing(false);
            Intent userPresentIntent = new Intent(userPresentAction);
            // From API 26 implicit broadcasts no longer reach manifest-declared receivers, so the
            // intent names UserActionReceiver explicitly.
            if (Build.VERSION.SDK_INT >= 26) {
                userPresentIntent.setComponent(new ComponentName(LitePalApplication.getContext(),
                        "com.renmeza.wifi.receiver.UserActionReceiver"));
            }
            LitePalApplication.getContext().sendBroadcast(userPresentIntent);
        }
    }

    /**
     * Empty body, so the back key does not close the panel.
     */
    @Override
    public void onBackPressed() {

    }

}
