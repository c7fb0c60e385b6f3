/*
 * Shows the Wi-Fi speed-up screen, then moves either to a result screen or to the main screen.
 * launch packs the function and flags into intent extras. onCreate reads them back, defaulting the
 * function to WIFI_SPEED, and starts background tasks on the thread pool. For WIFI_SPEED it also
 * chains a color fade, two delayed runnables and a Lottie animation, whose done listener leads to
 * the result screen two seconds later. The busy flag is shared by those callbacks and
 * onBackPressed. A receiver registered in onCreate and removed in onDestroy sends the user to the
 * main screen on home, recents or gesture dismissals, but only while receiverArmed is true.
 */
package com.renmeza.wifi.screen.wifispeedup;

import app.core.main.task.RunningAppsTask;
import com.wifiapp.core.task.ScanTask;
import app.core.module.util.UiUtils;
import app.wifi.core.analytics.AnalyticsLogger;
import com.wifiapp.core.anim.AnimationDoneListener;
import com.wifiapp.core.anim.HomeRefreshRunnable;
import com.wifiapp.core.anim.HomeAnimationListener;
import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.InteractionAdBase;
import app.ad.gromore.reward.NativeAdCache;
import com.wifiapp.core.boost.callback.BoostCallback;
import app.ad.gromore.slot.model.ScanPageShownEvent;
import app.ad.gromore.slot.model.BackPressedEvent;
import app.ad.gromore.slot.model.ReturnHomeEvent;
import app.ad.gromore.slot.callback.CallbackHub;
import com.wifiapp.core.event.callback.CompletionCallback;
import app.rx.support.transform.TransformerFactory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;
import com.renmeza.wifi.model.TaskInfo;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.widget.WifiSpeedUpView;
import com.renmeza.wifi.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class WifiSpeedUpActivity extends BaseActivity {
    @BindView(R.id.wifiSpeedUpView)
    public WifiSpeedUpView wifiSpeedUpView;
    @BindView(R.id.complete_size)
    public TextView complete_size;
    @BindView(R.id.complete_layout)
    public RelativeLayout tips_data_layout;

    /**
     * Feature that opened the screen. It is read from the intent in onCreate, falls back to
     * WIFI_SPEED, and is passed on to the result or main screen.
     */
    public Config.FUNCTION boostFunction;
    /**
     * True when launched with data_enter_outside; while true, onBackPressed does nothing.
     */
    public boolean enterFromOutside;
    /**
     * closeDialogReceiver returns early while this is false; it starts false.
     */
    public boolean receiverArmed = false;
    /**
     * Set while the scan and animation run, and cleared by the completion chain two seconds after
     * the animation ends; back presses are ignored while it is set.
     */
    public boolean busy = false;
    /**
     * Ad object checked when the animation completes and released in onDestroy. If it is null or
     * not ready, the screen opens the result page itself.
     */
    public InteractionAdBase pendingTask;
    /**
     * Handed to ScanTask, which runs on the shared thread pool.
     */
    public List<TaskInfo> taskList = new ArrayList<>();


    @Override
    public void onBackPressed() {
        // Back is ignored while busy or when entered from outside. Otherwise the activity closes
        // and CallbackHub receives a back event, then a return-home event.
        if (!busy && !enterFromOutside) {
            super.onBackPressed();
            CallbackHub.getInstance().dispatch(new BackPressedEvent());
            CallbackHub.getInstance().dispatch(new ReturnHomeEvent());
        }
    }

    /**
     * The keys here must match those onCreate reads, including the spaces in "data open boost
     * screen".
     */
    public static void launch(final Context context, Config.FUNCTION function, boolean isOutSide, boolean auto) {
        Intent intent = new Intent(context, WifiSpeedUpActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", isOutSide);
        intent.putExtra("auto_enter", auto);
        context.startActivity(intent);
    }

    // Leaves the screen when the user presses home, opens recents or uses the full-screen gesture
    public BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        public String SYSTEM_HOME_KEY = "homekey";
        public String SYSTEM_RECENT_APPS = "recentapps";
        public String SYSTEM_FULLSCREEN_GESTURE = "fs_gesture";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                if (!receiverArmed) {
                    return;
                }
                // The system puts the dismissal cause in the reason extra. Only these three values
                // trigger a redirect, compared case-insensitively, so "HomeKey" matches too.
                String reason = intent.getStringExtra("reason");
                if (SYSTEM_HOME_KEY.equalsIgnoreCase(reason) || SYSTEM_RECENT_APPS.equalsIgnoreCase(reason)
                        || SYSTEM_FULLSCREEN_GESTURE.equalsIgnoreCase(reason)) {

                    // gesture tells openMainActivity the exit came from the full-screen gesture
                    // rather than the home or recents key.
                    boolean gesture = false;
                    if (SYSTEM_FULLSCREEN_GESTURE.equalsIgnoreCase(reason)) {
                        gesture = true;
                    }

                    WifiSpeedUpActivity.this.openMainActivity(boostFunction, gesture);
                    // Finishing after starting the main screen keeps this screen out of the back
                    // stack.
                    finish();
                    AnalyticsLogger.logEvent("result_video_from_home", null);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed_up);
        ButterKnife.bind(this);
        // A missing extra yields null, and a wrongly typed one throws ClassCastException, which is
        // swallowed; in both cases the null check below supplies WIFI_SPEED.
        try {
            boostFunction = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        }catch (Exception e){

        }
        if (boostFunction == null) {
            boostFunction = Config.FUNCTION.WIFI_SPEED;
        }
        // Defaults to false, so back navigation works unless the caller passed true.
        enterFromOutside = getIntent().getBooleanExtra("data_enter_outside", false);

        // Shows WiFiManager's speed value as bare text, with no unit or formatting.
        complete_size.setText(new StringBuilder("")
                .append(WiFiManager.getInstance(this).speed)
                .toString());

        // WIFI_SPEED scans tasks, plays the speed-up animation and loads an ad
        if (boostFunction == Config.FUNCTION.WIFI_SPEED) {
            busy = true;
            new ScanTask(this, taskList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            if (boostFunction == Config.FUNCTION.WIFI_SPEED) {
                WifiSpeedUpView speedUpView = this.wifiSpeedUpView;
                // Runs when the Lottie done listener fires. It shows the result panel and waits
                // 2000 ms on the io scheduler. Then, on the main thread, it clears busy and,
                // unless a ready ad is pending, opens the result screen and finishes.
                CompletionCallback onComplete = () -> {
                    tips_data_layout.setVisibility(View.VISIBLE);
                    Single.create((SingleOnSubscribe<Integer>) emitter -> emitter.onSuccess(0))
                            .subscribeOn(Schedulers.io())
                            .delay(2000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(TransformerFactory.create(BehaviorSubject.create()))
                            .subscribe(value -> {

                                busy = false;
                                // With a ready pendingTask the screen stays open. busy is cleared
                                // either way, so back works again.
                                if (pendingTask == null || !pendingTask.isReady()) {
                                    openResultScreen(boostFunction);
                                    finish();
                                }
                            });
                };
                speedUpView.setVisibility(View.VISIBLE);
                speedUpView.llAnimationDone.setVisibility(View.VISIBLE);
                // Fades the main panel from color_F94343 to color_FF7D22 over 2000 ms.
                UiUtils.animateColor(speedUpView.getResources().getColor(R.color.color_F94343),
                        speedUpView.getResources().getColor(R.color.color_FF7D22), 2000L, speedUpView.llMain);
                Handler handler = new Handler(Looper.getMainLooper());
                // Timed against the 2000 ms fade: the refresh runnable fires as the fade ends and
                // the animation listener one second later, both on the main looper.
                handler.postDelayed(new HomeRefreshRunnable(speedUpView), 2000L);
                handler.postDelayed(new HomeAnimationListener(speedUpView), 3000L);
                LottieAnimationView llAnimationDone = speedUpView.llAnimationDone;
                // The listener is attached before playAnimation so the end callback cannot be
                // missed.
                AnimationDoneListener doneListener = new AnimationDoneListener(speedUpView, onComplete);
                llAnimationDone.addAnimatorListener(doneListener);
                speedUpView.llAnimationDone.playAnimation();
            }

            // Ad width is the screen width less twice UiUtils.dp(25.0F); if that returns 75,
            // a 1080 px screen gives 1080 - 150 = 930.
            int adWidth = UiUtils.dp(25.0F) * 2;
            adWidth = getResources().getDisplayMetrics().widthPixels - adWidth;
            NativeAdCache adCache = NativeAdCache.getInstance();
            // AdConfig.init runs before every native ad load in this branch.
            AdConfig.init();
            adCache.loadNativeAd(this, "YOUR_AD_SLOT_ID", adWidth);
        }

        // Runs for every function, not only WIFI_SPEED, and sets busy again.
        busy = true;
        new RunningAppsTask(new BoostCallback(this))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Tells CallbackHub listeners the scan screen is showing, after both background tasks have
        // started.
        CallbackHub.getInstance().dispatch(new ScanPageShownEvent());

        // onDestroy unregisters this receiver unconditionally, so onCreate must reach this line
        // first; otherwise unregisterReceiver throws IllegalArgumentException.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeDialogReceiver);

        // Releases the pending ad, if any, after the receiver has been removed.
        if (pendingTask != null) {
            pendingTask.release();
        }
    }

}
