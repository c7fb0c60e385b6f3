/*
 * Builds the screen shown after a function finishes: it reads which function ran from the intent,
 * records its last run time, fills a vertical list with the other home functions, and starts the
 * ads. The activity is both the list's click listener and the callback of the native ad at the
 * bottom, so a loaded ad is rendered straight into nativeAdContainer. The native ad and the
 * GWResultAdvView window are refreshed on every resume and paused on every pause. A ResultDialog
 * with its own ad opens over the screen each time it is created.
 */
package com.renmeza.wifi.screen.result;

import app.core.module.util.UiUtils;
import app.ad.gromore.reward.NativeAdView;
import app.ad.gromore.reward.RewardAdCallback;
import app.common.base.utils.FunctionUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renmeza.wifi.R;
import com.renmeza.wifi.adapter.FunctionAdapter;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.widget.GWResultAdvView;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a function: its done header, the other functions to run next, and the ads.
 */
public class ResultAcitvity extends BaseActivity implements FunctionAdapter.OnFunctionClickListener, RewardAdCallback {
    /**
     * Slot id shared with ResultDialog, so both native ads load from the same slot.
     */
    public static final String AD_SLOT_ID = "YOUR_AD_SLOT_ID";

    @BindView(R.id.rcv_funtion_suggest)
    public RecyclerView rcvFunctionSuggest;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.ll_infor)
    public NestedScrollView scvInfor;
    @BindView(R.id.ll_done)
    public View llDone;
    @BindView(R.id.ll_background)
    public View llBackground;
    @BindView(R.id.layout_padding)
    public View llToolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.imageDone)
    public ImageView imageDone;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    @BindView(R.id.resultAdvWindowView)
    public GWResultAdvView resultAdvWindowView;

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views.
     */
    public Unbinder unbinder;
    public Config.FUNCTION function;
    public NativeAdView nativeAdView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        unbinder = ButterKnife.bind(this);
        // The id comes from the intent extra; when the extra is absent the PHONE_BOOST id is used,
        // so a plain launch shows the phone boost result.
        function = Config.getFunction(getIntent().getIntExtra("data open result screen", Config.FUNCTION.PHONE_BOOST.id));
        imBack.setVisibility(View.VISIBLE);
        tvToolbar.setText(function.title);
        tvTitle.setText(getString(R.string.result_done_title, getString(function.title)));
        FunctionUtils.setLastTime(function);

        // Suggestions are homeFunctions minus the one just run, in homeFunctions order: after
        // JUNK_FILES they are PHONE_BOOST, WIFI_SPEED and ANTIVIRUS, while a function not in
        // homeFunctions leaves all four.
        List<Config.FUNCTION> suggestions = new ArrayList<>();
        for (Config.FUNCTION suggestion : Config.homeFunctions) {
            if (suggestion != function) {
                suggestions.add(suggestion);
            }
        }
        FunctionAdapter adapter = new FunctionAdapter(suggestions.toArray(new Config.FUNCTION[0]),
                Config.TYPE_DISPLAY_ADAPTER.VERTICAL);
        adapter.onFunctionClickListener = this;
        rcvFunctionSuggest.setLayoutManager(new LinearLayoutManager(this));
        rcvFunctionSuggest.setAdapter(adapter);

        // Ad width in pixels: screen width less a 25 dp margin on each side, the same sum
        // ResultDialog and GWResultAdvView use.
        int width = getResources().getDisplayMetrics().widthPixels - UiUtils.dp(25.0F) * 2;
        nativeAdView = new NativeAdView(this, nativeAdContainer, AD_SLOT_ID, width, this);
        new ResultDialog().show(getSupportFragmentManager(), ResultDialog.class.getName());
    }

    /**
     * Opens the chosen function, then finishes so the result screen is not left under it.
     */
    @Override
    public void onFunctionClick(Config.FUNCTION function) {
        openFunction(function);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh ad is requested on every resume, not only the first.
        nativeAdView.refreshAd();
        nativeAdView.resume();
        resultAdvWindowView.refreshAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        nativeAdView.pause();
        resultAdvWindowView.pauseAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nativeAdView.destroy();
        // Nulling the unbinder keeps a second pass from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onAdLoaded() {
        nativeAdView.renderAd();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdShowFail() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onRewardVerify() {
    }

    @Override
    public void onAdError() {
    }
}
