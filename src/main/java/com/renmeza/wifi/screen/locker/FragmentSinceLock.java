/*
 * Shows a lock-screen page with the current time, date and lunar date, the battery level and
 * charging state, a junk-clean widget and a native ad. onCreate reads the display mode from the
 * arguments. onCreateView binds the views, registers a battery receiver, starts a repeating
 * one-second clock timer, builds the ad loader once, and picks slide-to-unlock or a close button
 * from that mode. The receiver switches between three charging animations by battery percentage,
 * and onResume sets the junk widget state from the shared scan holder. onDestroy releases the
 * bindings, timer, animations, receiver and ad in turn.
 */
package com.renmeza.wifi.screen.locker;

import app.ad.gromore.reward.NativeAdView;
import app.wifi.core.channel.ChannelHelper;
import app.cleaner.lib.junk.ScanTaskHolder;
import com.renmeza.wifi.cleanjunk.CleanJunkState;
import app.wifi.core.log.AbLogger;
import app.ui.lock.handler.ad.AdClickTracker;
import app.ui.lock.handler.ad.NativeShowReporter;
import app.ui.lock.handler.ad.LockAdListener;
import app.ui.lock.handler.ad.LockCloseClickListener;
import app.core.module.util.UiUtils;
import app.common.base.util.LunarCalendar;
import app.rx.support.transform.TransformerFactory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;
import com.renmeza.wifi.network.attribution.utils.EventAddCode;
import com.renmeza.wifi.screen.BaseFragment;
import com.renmeza.wifi.widget.CleanJunkWidget;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The fields below are filled by ButterKnife in onCreateView and set back to null by unbind in
 * onDestroy, so code that can run outside that window checks them for null.
 */
public class FragmentSinceLock extends BaseFragment {
    @BindView(R.id.close_locker)
    public ImageView closeLocker;
    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_week)
    public TextView tvWeek;

    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.cleanjunk_widget)
    public CleanJunkWidget cleanJunkWidget;

    @BindView(R.id.progress_layout)
    public LinearLayout progressLayout;

    @BindView(R.id.lottie_charging)
    public LottieAnimationView lottieCharging;
    @BindView(R.id.lottie_continuous)
    public LottieAnimationView lottieContinuous;
    @BindView(R.id.lottie_trickle)
    public LottieAnimationView lottieTrickle;

    @BindView(R.id.imag_charging)
    public ImageView imag_charging;
    @BindView(R.id.imag_continuous)
    public ImageView imag_continuous;
    @BindView(R.id.imag_trickle)
    public ImageView imag_trickle;
    @BindView(R.id.native_ad_container)
    public RelativeLayout native_ad_container;
    /**
     * Created in onCreateView only while it is still null. It is driven by onStart (refresh),
     * onPause, onResume and onDestroy.
     */
    public NativeAdView nativeAdLoader;
    /**
     * 1：滑动解锁 2：显示关闭按钮
     */
    public int type;

    public Unbinder unbinder;
    /**
     * Handle to the repeating clock timer; disposed in onDestroy so the timer stops touching the
     * views.
     */
    public Disposable subscription;

    /**
     * Cancels each of the three animations and skips any view that is null. It is called before a
     * new charging band is chosen, on discharge, and during destruction.
     */
    public final void stopLottieAnimations() {
        if (null != lottieCharging) {
            lottieCharging.cancelAnimation();
        }
        if (null != lottieContinuous) {
            lottieContinuous.cancelAnimation();
        }
        if (null != lottieTrickle) {
            lottieTrickle.cancelAnimation();
        }
    }

    public boolean pendingRefresh = false;
    public boolean hasStarted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 1 (slide unlock). With no arguments bundle, type stays 0, so
            // onCreateView shows neither control variant and the ad takes the home track code.
            type = bundle.getInt("type", 1);
        }
    }

    /**
     * 监听电池状态的广播
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Only ACTION_BATTERY_CHANGED carries level and status extras; the low and okay
            // actions are registered but do nothing here.
            switch (action) {
                case Intent.ACTION_BATTERY_LOW:
                    break;
                case Intent.ACTION_BATTERY_OKAY:
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    int current = intent.getIntExtra("level", 0);// 获得当前电量
                    int total = intent.getIntExtra("scale", 100);// 获得总电量
                    // Integer percentage with truncation, e.g. level 45 of scale 50 gives 4500/50
                    // = 90, and level 7 of scale 9 gives 700/9 = 77.
                    int percent = current * 100 / total;
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0); // 获取充电状态
                    // Only tvStatus is checked: the receiver can still fire while the views are
                    // unbound, and then tvStatus is null.
                    if (tvStatus != null) {
                        switch (status) {
                            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                                break;  // 未知状态
                            case BatteryManager.BATTERY_STATUS_CHARGING:
                                progressLayout.setVisibility(View.VISIBLE);
                                if (percent == 100) {
                                    tvStatus.setText("充电完成");
                                } else {
                                    tvStatus.setText("充电中....电量" + percent + "%");
                                }
                                // All three animations and all three stage icons are cleared
                                // first, so only the band chosen below is visible.
                                stopLottieAnimations();
                                lottieCharging.setVisibility(View.INVISIBLE);
                                lottieContinuous.setVisibility(View.INVISIBLE);
                                lottieTrickle.setVisibility(View.INVISIBLE);

                                imag_charging.setVisibility(View.INVISIBLE);
                                imag_continuous.setVisibility(View.INVISIBLE);
                                imag_trickle.setVisibility(View.INVISIBLE);

                                // Bands: below 70 plays the fast-charge animation, 70 to 89 the
                                // continuous one, and 90 or more the trickle one. The two stages
                                // not playing are shown as static icons. For example, 85 plays the
                                // continuous animation and shows the charging and trickle icons.
                                if (percent < 70) //显示 快速充电
                                {
                                    lottieCharging.setVisibility(View.VISIBLE);
                                    lottieCharging.playAnimation();

                                    imag_continuous.setVisibility(View.VISIBLE);
                                    imag_trickle.setVisibility(View.VISIBLE);

                                } else if (percent < 90) {
                                    lottieContinuous.setVisibility(View.VISIBLE);
                                    lottieContinuous.playAnimation();

                                    imag_charging.setVisibility(View.VISIBLE);
                                    imag_trickle.setVisibility(View.VISIBLE);
                                } else {
                                    lottieTrickle.setVisibility(View.VISIBLE);
                                    lottieTrickle.playAnimation();

                                    imag_charging.setVisibility(View.VISIBLE);
                                    imag_continuous.setVisibility(View.VISIBLE);
                                }

                                break;   // 充电状态
                            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                                // Off the charger, the progress area is hidden and any running
                                // animation is cancelled.
                                tvStatus.setText("当前电量" + percent + "%");
                                progressLayout.setVisibility(View.GONE);
                                stopLottieAnimations();
                                break;
                            // A full battery hides the progress area and shows the completion text
                            // whatever the percentage.
                            case BatteryManager.BATTERY_STATUS_FULL:
                                progressLayout.setVisibility(View.GONE);
                                tvStatus.setText("充电完成");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };

    @SuppressLint("SetTextI18n")
    public final void updateTimeAndWeek() {
        // This timestamp is used only for the clock text; the date line below reads the time again
        // through its own Date and Calendar calls.
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        if (tvTime != null) {
            String time = "";
            try {
                // 24-hour pattern, e.g. 9:05 pm gives "21:05". If formatting throws, the clock
                // shows an empty string.
                SimpleDateFormat simpleTimeDateFormat = new SimpleDateFormat("HH:mm");
                simpleTimeDateFormat.setTimeZone(TimeZone.getDefault());
                time = simpleTimeDateFormat.format(date);
            } catch (Exception e) {
            }

            tvTime.setText(time);
        }

        if (tvWeek != null) {
            String week = "";
            // Month and day with Chinese unit characters, e.g. March 7 gives "03月07日".
            SimpleDateFormat simpleTimeDateFormat = new SimpleDateFormat("MM月dd日");
            Calendar c = Calendar.getInstance();
            LunarCalendar elc = new LunarCalendar(c);
            // Maps Calendar's day constant to a Chinese weekday name; an unmatched value leaves
            // the name empty.
            int weekNum = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            switch (weekNum) {
                case Calendar.SUNDAY:
                    week = "星期日";
                    break;
                case Calendar.MONDAY:
                    week = "星期一";
                    break;
                case Calendar.TUESDAY:
                    week = "星期二";
                    break;
                case Calendar.WEDNESDAY:
                    week = "星期三";
                    break;
                case Calendar.THURSDAY:
                    week = "星期四";
                    break;
                case Calendar.FRIDAY:
                    week = "星期五";
                    break;
                case Calendar.SATURDAY:
                    week = "星期六";
                    break;
                default:
                    break;
            }
            // Final line: the date, the weekday name, then "农历" followed by the LunarCalendar's
            // text for today, separated by spaces.
            week = simpleTimeDateFormat.format(new Date()) + " " + week + " "
                    + "农历" + elc.toString();

            tvWeek.setText(week);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sincelock_fragment, container, false);
        // Binding has to come first because everything below reads the bound views.
        unbinder = ButterKnife.bind(this, view);


        //广播监听电池状态
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);//电量改变
        filter.addAction(Intent.ACTION_BATTERY_OKAY);//电池充足的时候执行
        filter.addAction(Intent.ACTION_BATTERY_LOW);//电量低的时候执行

        // Registered on the activity and removed in onDestroy. ACTION_BATTERY_CHANGED is a sticky
        // broadcast, so the receiver gets the latest battery state soon after registering instead
        // of waiting for the next change.
        Objects.requireNonNull(getActivity()).registerReceiver(batteryReceiver, filter);


        // Drawn once right away because the timer's first tick comes a second later. The Single
        // emits 0 after a 1000 ms delay on the main thread, and repeat resubscribes after each
        // success, so ticks arrive about one second apart until disposed.
        updateTimeAndWeek();
        // 每秒刷新一次时间和日期
        subscription = Single
                .create((SingleOnSubscribe<Integer>) emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(TransformerFactory.<Integer>create(BehaviorSubject.create()))
                .toFlowable()
                .repeat()
                .subscribe(ref -> updateTimeAndWeek());

        // The ad is built only once per fragment instance and only when the container is bound and
        // a context is attached.
        if (null == nativeAdLoader && null != native_ad_container && null != getContext()) {
            String trackCode;
            String slotId;
            // Type 1 gets the personal track code and slot; every other value, 2 or the default 0,
            // gets the home ones.
            if (type == 1) {
                trackCode = EventAddCode.PARM1_PERSIONAL_NATIVE;
                ChannelHelper.isSiteChannel();
                slotId = "YOUR_PERSONAL_NATIVE_SLOT_ID";
            } else {
                trackCode = EventAddCode.PARM1_HOME_NATIVE;
                ChannelHelper.isSiteChannel();
                slotId = "YOUR_HOME_NATIVE_SLOT_ID";
            }
            DisplayMetrics display = getContext().getResources().getDisplayMetrics();
            // The ad width is the screen width less UiUtils.dp(10) on each side. For
            // example, 1080 px with dp(10) = 30 gives 1020.
            int width = display.widthPixels - UiUtils.dp(10.0F) * 2;

            // The loader renders into native_ad_container at the computed width. The load
            // listener, click tracker and show reporter each receive this fragment, and the show
            // reporter also receives the track code chosen above.
            nativeAdLoader = new NativeAdView(getContext(), 3, native_ad_container,
                    slotId, width, new LockAdListener(this));
            nativeAdLoader.clickListener = new AdClickTracker(this);
            nativeAdLoader.showListener = new NativeShowReporter(this, trackCode);
        }


        // Each animation view gets its image folder and JSON animation from assets here; the
        // battery receiver later only toggles visibility and starts playback.
        lottieCharging.setImageAssetsFolder("kscd/images");
        lottieContinuous.setImageAssetsFolder("lxcd/images");
        lottieTrickle.setImageAssetsFolder("jlby/images");
        lottieCharging.setAnimation("kscd/kscd.json");
        lottieContinuous.setAnimation("lxcd/lxcd.json");
        lottieTrickle.setAnimation("jlby/jlby.json");

        /*
         * 显示 滑动解锁或者关闭
         */
        if (type == 2) {
            // Close-button mode: the slide hint is removed, the close button is shown with its
            // click handler, and the ad is lifted by a dp(10) bottom margin.
            slideUnlock.setVisibility(View.GONE);
            closeLocker.setVisibility(View.VISIBLE);
            closeLocker.setOnClickListener(new LockCloseClickListener(this));

            // The cast works only when the container's layout params are RelativeLayout ones,
            // which is the case when its parent is a RelativeLayout.
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) native_ad_container.getLayoutParams();
            layout.bottomMargin = UiUtils.dp(10.0F);
            native_ad_container.setLayoutParams(layout);
        } else if (type == 1) {
            slideUnlock.setVisibility(View.VISIBLE);
            closeLocker.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != cleanJunkWidget)
        {
            cleanJunkWidget.destory();
        }

        // Unbinding nulls the bound view fields; the null checks in the receiver and in
        // stopLottieAnimations rely on that.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (null != subscription) {
            subscription.dispose();
        }
        stopLottieAnimations();
        // Any failure here is swallowed, including the exception from requireNonNull on a null
        // activity or an unregister of a receiver that is not registered, so the ad cleanup below
        // still runs.
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(batteryReceiver);
        } catch (Exception e) {

        }

        if (null != nativeAdLoader) {
            nativeAdLoader.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != nativeAdLoader) {
            nativeAdLoader.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Three cases from the shared scan holder: no junk gives NO_JUNK; junk with a finished
        // scan gives SCAN_FINISHED without rescanning; otherwise a new scan is started and the
        // widget shows SCANNING.
        if (!ScanTaskHolder.getInstance().hasJunk()) {
            AbLogger.log("CleanJunk", "no junk");
            cleanJunkWidget.scanState = CleanJunkWidget.ScanState.NO_JUNK;
            cleanJunkWidget.updateView();
        } else {
            if (ScanTaskHolder.getInstance().state == CleanJunkState.SCAN_FINISHED) {
                AbLogger.log("CleanJunk", "no need scan");
                cleanJunkWidget.scanState = CleanJunkWidget.ScanState.SCAN_FINISHED;
                cleanJunkWidget.updateView();
            } else {
                AbLogger.log("CleanJunk", "start scan");
                ScanTaskHolder.getInstance().refresh();
                cleanJunkWidget.scanState = CleanJunkWidget.ScanState.SCANNING;
                cleanJunkWidget.updateView();
            }
        }

        // Pairs with the pause in onPause, so the ad resumes each time the fragment returns to the
        // foreground.
        if (null != nativeAdLoader) {
            nativeAdLoader.resume();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The ad is refreshed on every start once the loader exists, so a page shown again gets
        // new ad content.
        if (null != nativeAdLoader) {
            nativeAdLoader.refreshAd();
            hasStarted = false;
        }
    }

}
