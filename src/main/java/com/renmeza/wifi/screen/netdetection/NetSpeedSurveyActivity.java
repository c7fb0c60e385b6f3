/*
 * Runs the Wi-Fi speed-test screen. It binds the views, starts the wave animation and requests a
 * native ad sized to the screen width minus margins. The start button then prepares the shared
 * SpeedTestPresenter with a ping task, fresh sample lists and two probes, and starts them. Ten
 * seconds later it hands the SpeedTestSource result to the presenter on the main thread. onCreate
 * installs a SpeedTestListener on the presenter, and onDestroy stops the presenter, drops its
 * probes and clears its static instance field.
 */
package com.renmeza.wifi.screen.netdetection;

import app.wifi.core.speed.listener.SpeedTestListener;
import app.core.module.util.UiUtils;
import app.wifi.core.survey.engine.SpeedTestPresenter;
import app.wifi.core.survey.engine.NetProbe;
import app.wifi.core.survey.engine.PingCallback;
import app.wifi.core.survey.engine.PingTask;
import app.wifi.core.survey.engine.ProbeConfig;
import app.wifi.core.survey.engine.SpeedTestSource;
import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.NativeAdCache;
import app.ad.gromore.slot.model.ReturnHomeEvent;
import app.ad.gromore.slot.model.ScanPageShownEvent;
import app.ad.gromore.slot.callback.CallbackHub;
import app.rx.support.transform.TransformerFactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import org.litepal.LitePalApplication;

/**
 * Speed-test screen. Ping, download and upload all run through the shared SpeedTestPresenter
 * singleton, so this screen sets that object up and also tears it down.
 */
public class NetSpeedSurveyActivity extends BaseActivity {
   /**
    * Kept so onDestroy can release the bindings, and set to null after unbinding because a second
    * unbind throws IllegalStateException.
    */
   public Unbinder viewUnbinder;

   public static void start(Context context) {
      context.startActivity(new Intent(context, NetSpeedSurveyActivity.class));
   }

   public String TAG = "NetSpeedSurveyActivity";
   @BindView(R.id.lott_speed)
   public LottieAnimationView lott_speed;

   @BindView(R.id.wificesu_bowen)
   public LottieAnimationView wificesu_bowen;
   @BindView(R.id.im_back_toolbar)
   public ImageView imBack;
   @BindView(R.id.tv_toolbar)
   public TextView tv_toolbar;
   @BindView(R.id.tv_tips)
   public TextView tv_tips;
   @BindView(R.id.tv_ping)
   public TextView tv_ping;
   @BindView(R.id.bt_start)
   public Button bt_start;
   @BindView(R.id.tv_downloadSpeed)
   public TextView tv_downloadSpeed;
   @BindView(R.id.tv_uploadSpeed)
   public TextView tv_uploadSpeed;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_net_survey);
      viewUnbinder = ButterKnife.bind(this);
      imBack.setVisibility(View.VISIBLE);
      tv_toolbar.setText(getString(R.string.wifi_speed_title));

      wificesu_bowen.playAnimation();

      int screenWidth = getResources().getDisplayMetrics().widthPixels;
      int horizontalMargin = UiUtils.dp(25.0F);

      // The ad width is the screen width minus a 25-unit UiUtils.dp margin on each side, so a
      // 1080-pixel screen with a 75-pixel margin gives 1080 - 150 = 930.
      int rewardWidth = screenWidth - (2 * horizontalMargin);

      NativeAdCache adCache = NativeAdCache.getInstance();
      AdConfig.init();
      adCache.loadNativeAd(this, "YOUR_REWARD_SLOT_ID", rewardWidth);
      bt_start.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Fetched on each click, so the click always works on whatever instance is current at
            // that moment.
            SpeedTestPresenter presenter = SpeedTestPresenter.getInstance();
            Context context = LitePalApplication.getContext();
            // Set up the ping task and the speed probes unless a test is already running
            if (!presenter.running) {
               presenter.pingTask = new PingTask(LitePalApplication.getContext(),
                     "www.baidu.com",
                     new PingCallback(presenter));
               presenter.pingSamples = new ArrayList<>();
               presenter.downloadSamples = new ArrayList<>();
               presenter.uploadSamples = new ArrayList<>();
               // Probes that already exist are reused across clicks; onDestroy sets both to null,
               // so they are rebuilt here after that.
               if (presenter.downloadProbe == null) {
                  presenter.downloadProbe = new NetProbe(context, new ProbeConfig(), presenter.probeListener);
               }
               if (presenter.uploadProbe == null) {
                  presenter.uploadProbe = new NetProbe(context, new ProbeConfig(), presenter.probeListener);
               }
               NetProbe downloadProbe = presenter.downloadProbe;
               // Both intervals are set on every start, including on reused probes, before
               // startProbes is called.
               downloadProbe.reportInterval = 1000L;
               downloadProbe.sampleInterval = 100L;
               NetProbe uploadProbe = presenter.uploadProbe;
               uploadProbe.reportInterval = 1000L;
               uploadProbe.sampleInterval = 100L;
               presenter.startProbes();
               // The source result is delayed by 10000 ms and observed on the main thread, so
               // handleResult can touch the UI; each click composes with its own new
               // BehaviorSubject.
               Single.create(SpeedTestSource.INSTANCE)
                     .delay(10000L, TimeUnit.MILLISECONDS)
                     .observeOn(AndroidSchedulers.mainThread())
                     .compose(TransformerFactory.create(BehaviorSubject.create()))
                     .subscribe(result -> {
                        presenter.handleResult(result);
                     });
            }
            // This runs whether or not a test was already running, so the button hides and the
            // tips fade in on every tap.
            bt_start.setVisibility(View.INVISIBLE);
            tv_tips.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(tv_tips);
         }
      });

      // The listener is attached during onCreate, before the button can deliver a click, so
      // results always have a listener bound to this activity.
      SpeedTestPresenter.getInstance().listener = new SpeedTestListener(this);

      CallbackHub.getInstance().dispatch(new ScanPageShownEvent());
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancelled before unbinding, which clears the field.
      if (lott_speed != null) {
         lott_speed.cancelAnimation();
      }
      if (viewUnbinder != null) {
         viewUnbinder.unbind();
         viewUnbinder = null;
      }
      // 释放扫描器
      SpeedTestPresenter presenter = SpeedTestPresenter.getInstance();
      // Stopped before the probes are set to null, so the stop runs against the probes that are
      // still attached.
      presenter.stop();
      presenter.downloadProbe = null;
      presenter.uploadProbe = null;

      // Clearing the static field leaves no reference from the singleton to this activity's
      // listener once the screen is gone.
      SpeedTestPresenter.instance = null;

   }
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Dispatched after the default back handling has finished the activity.
      CallbackHub.getInstance().dispatch(new ReturnHomeEvent());

   }
}
