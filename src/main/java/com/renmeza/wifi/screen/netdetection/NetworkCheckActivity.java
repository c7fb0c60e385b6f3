/*
 * Plays the network-check animation and stops six spinning indicators one at a time, then opens
 * SurveySuccessActivty and finishes. runStep schedules a delayed single. Its main-thread callback
 * stops loadingViews[step], increments step and calls runStep again, so each step starts only
 * after the previous one fires. step and disposable carry the state between calls, and onDestroy
 * disposes the pending step.
 */
package com.renmeza.wifi.screen.netdetection;

import app.core.module.util.UiUtils;
import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.NativeAdCache;
import app.ad.gromore.slot.model.ReturnHomeEvent;
import app.ad.gromore.slot.model.ScanPageShownEvent;
import app.ad.gromore.slot.callback.CallbackHub;
import app.rx.support.transform.TransformerFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.widget.RotateLoading;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class NetworkCheckActivity extends BaseActivity {
   public Unbinder viewUnbinder;
   @BindView(R.id.loading1)
   public RotateLoading loading1;
   @BindView(R.id.loading2)
   public RotateLoading loading2;
   @BindView(R.id.loading3)
   public RotateLoading loading3;
   @BindView(R.id.loading4)
   public RotateLoading loading4;
   @BindView(R.id.loading5)
   public RotateLoading loading5;
   @BindView(R.id.loading6)
   public RotateLoading loading6;
   @BindView(R.id.wljc)
   public LottieAnimationView wljc;
   @BindView(R.id.im_back_toolbar)
   public ImageView imBack;
   @BindView(R.id.tv_toolbar)
   public TextView tv_toolbar;

   /**
    * The order matches step: index 0 is loading1 and index 5 is loading6.
    */
   public RotateLoading[] loadingViews;

   /**
    * Always holds the single pending delay, because each callback replaces it with the next
    * subscription before returning.
    */
   public Disposable disposable;

   /**
    * Runs from 0 to 6; the value 6 means all six indicators are stopped and the next callback
    * opens the result screen.
    */
   public int step = 0;

   public static void start(Context context) {
      context.startActivity(new Intent(context, NetworkCheckActivity.class));
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_networkcheck_survey);
      viewUnbinder = ButterKnife.bind(this);
      int screenWidth = getResources().getDisplayMetrics().widthPixels;
      int horizontalMargin = UiUtils.dp(25.0F);

      int rewardWidth = screenWidth - (2 * horizontalMargin);

      NativeAdCache adCache = NativeAdCache.getInstance();
      AdConfig.init();
      adCache.loadNativeAd(this, "YOUR_REWARD_SLOT_ID", rewardWidth);
      // This must come after ButterKnife.bind, otherwise all six entries would be null.
      loadingViews = new RotateLoading[]{loading1, loading2, loading3, loading4, loading5, loading6};
      // The assets folder is set before the animation file, so images that the JSON refers to are
      // looked up under that folder.
      wljc.setImageAssetsFolder("wljc/");
      wljc.setAnimation("wljc.json");
      imBack.setVisibility(View.VISIBLE);
      tv_toolbar.setText(getString(R.string.net_safety_inspections));
      wljc.playAnimation();
      loading1.start();
      loading2.start();
      loading3.start();
      loading4.start();
      loading5.start();
      loading6.start();
      // Starts the self-rescheduling chain; ScanPageShownEvent is dispatched right after, without
      // waiting for it.
      runStep();
      CallbackHub.getInstance().dispatch(new ScanPageShownEvent());
   }

   // Stops one loading indicator per step; after the last one opens the result screen
   @SuppressLint("CheckResult")
   public final void runStep() {
      // The first wait is 2000 ms, steps 1 to 5 wait 500 ms and step 6 waits 900 ms, so the whole
      // run takes 2000 + 5×500 + 900 = 5400 ms before the result screen opens.
      long dly = 500;
      if (step == 0) {
         dly = 2000;
      } else if (step > loadingViews.length - 1) {
         dly = 900;
      }
      disposable = Single.create((SingleOnSubscribe<Integer>) emitter -> {
         emitter.onSuccess(0);
      }).subscribeOn(Schedulers.io()).delay(dly, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(TransformerFactory.create(BehaviorSubject.create())).subscribe(integer -> {
         if (loadingViews == null) {
            return;
         }
         // Reached only at step 6, after index 5 has been stopped.
         if (step > loadingViews.length - 1) {
            SurveySuccessActivty.start(this);
            finish();
         } else {
            if (loadingViews[step] != null) {
               loadingViews[step].stop();
            }
            step++;
            // The next call happens inside a later asynchronous callback, so the chain does not
            // deepen the call stack.
            runStep();
         }
      });

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancelled before unbinding, which clears the field.
      if (wljc != null) {
         wljc.cancelAnimation();
      }
      if (viewUnbinder != null) {
         viewUnbinder.unbind();
         viewUnbinder = null;
      }

      // Disposing the pending delay stops a callback from opening the result screen or touching
      // views after this activity is destroyed.
      if (disposable != null) {
         disposable.dispose();
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Sent after the default back handling, the same way as on the speed-test screen.
      CallbackHub.getInstance().dispatch(new ReturnHomeEvent());

   }
}
