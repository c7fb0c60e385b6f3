/*
 * Shows one channel's Baidu content feed (a CpuAdView) inside a container, with a progress bar
 * until content appears. onCreate reads sid and channel from the arguments. onCreateView builds a
 * BaiduInfoPresenter whose status listener logs events, reports ad clicks and impressions to
 * analytics and attribution, and records when content was last shown. loadAd is called from
 * onActivityCreated and setUserVisibleHint and swaps in a new CpuAdView built from the presenter's
 * fields. onPause, onResume and onDestroy forward to whichever view is current.
 */
package com.renmeza.wifi.screen.main.info;

import app.wifi.core.analytics.AnalyticsLogger;
import app.wifi.core.log.AbLogger;
import app.abtest.store.AbTestStore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.renmeza.wifi.R;
import com.renmeza.wifi.baidu.BaiduInfoPresenter;
import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.network.attribution.utils.EventAddCode;

import java.util.Map;
import java.util.UUID;

public class TabInfoFragment extends Fragment {

    @BindView(R.id.info_tab_container)
    public RelativeLayout mContainer;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    /**
     * Fallback values, kept only when the fragment has no arguments.
     */
    public String sid = "YOUR_BAIDU_APP_SID";
    public int channel = BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue();
    public CpuAdView adView;
    public BaiduInfoPresenter presenter;
    /**
     * Set at the end of onCreate. Until then loadAd does nothing, even if a visibility hint
     * arrives.
     */
    public boolean created = false;
    /**
     * 0 makes the 30-minute check pass at once, so the first visible call loads the feed.
     */
    public long lastContentTime = 0;

    /**
     * Stores the channel's int value rather than the enum; onCreate reads it back with the
     * recommend channel as fallback.
     */
    public static TabInfoFragment newInstance(String sid, BaiduInfoPresenter.CpuChannel channel) {
        TabInfoFragment fragment = new TabInfoFragment();
        Bundle args = new Bundle();
        args.putString("sid", sid);
        args.putInt("channel", channel.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AbLogger.log("Baidu", "Tab onActivityCreated: " + sid + ", " + channel);
        loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sid = getArguments().getString("sid", "YOUR_BAIDU_APP_SID");
            channel = getArguments().getInt("channel",
                    BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue());
        }
        AbLogger.log("Baidu", "Tab onCreate: " + sid + ", " + channel);
        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_item, container, false);
        ButterKnife.bind(this, view);
        AbLogger.log("Baidu", "Tab onCreateView: " + sid + ", " + channel);
        // Resetting on a new view lets the next visible loadAd request again, however recently the
        // old view showed content.
        lastContentTime = 0;
        // The listener stays with the presenter, and loadAd hands presenter.listener to every
        // CpuAdView it creates.
        presenter = new BaiduInfoPresenter(getContext(), sid, channel, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String s) {
                AbLogger.log("Baidu", "loadDataError: " + s);
            }

            @Override
            public void onAdClick() {
                AbLogger.log("Baidu", "onAdClick: ");
                AnalyticsLogger.logEvent("ad_click_baidu", null);

                // Records an ad click with the attribution service under the Baidu parameter, with
                // the fixed label given here.
                AttributionManage.getInstance().eventAdd(
                        EventAddCode.AD_CLICK_ACTION,
                        "",
                        EventAddCode.PARM1_BAIDU,
                        "baiduxinxiliu",
                        0,
                        "",
                        "");
            }

            @Override
            public void onAdImpression(String s) {
                AbLogger.log("Baidu", "impressionAdNums =  " + s);
                AnalyticsLogger.logEvent("ad_show_total", null);
                AnalyticsLogger.logEvent("ad_show_baidu", null);
            }

            @Override
            public void onContentClick() {
                AbLogger.log("Baidu", "onContentClick: ");
            }

            @Override
            public void onContentImpression(String s) {
                AbLogger.log("Baidu", "impressionContentNums =  " + s);
                // Starts the reload throttle. For example, if content shows at time T and the tab
                // becomes visible again 10 minutes later, 600000 ms is below 1800000 ms, so loadAd
                // skips the request.
                lastContentTime = System.currentTimeMillis();
                // Hides the spinner that loadAd made visible.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onExitLp() {

            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null until loadAd has passed its guard at least once.
        if (adView != null) {
            adView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AbLogger.log("Baidu", "setUserVisibleHint: " + sid + ", " + channel + ", " + isVisibleToUser);
        loadAd();
    }

    // Requests the feed when visible, at most once per 30 minutes after content was shown
    public final void loadAd() {
        // 30 * 60 * 1000 = 1800000 ms. A request needs onCreate to have run, the fragment to be
        // visible, and at least 30 minutes since content was last shown.
        if (created && getUserVisibleHint() && System.currentTimeMillis() - lastContentTime >= 30 * 60 * 1000) {
            // The user id is created once, stored in shared preferences under "outer_id", and
            // reused by every later request. It is the first 16 of the 32 hex characters of a
            // random UUID with its dashes removed.
            String userId = AbTestStore.prefs.getString("outer_id", "");
            if (TextUtils.isEmpty(userId)) {
                userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                AbTestStore.prefs.edit().putString("outer_id", userId).apply();
            }
            // Font size and dark mode for the landing page come from the presenter, so every
            // request from this tab uses the same display settings.
            CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                    .setLpFontSize(presenter.fontSize)
                    .setLpDarkMode(presenter.darkMode)
                    .setCityIfLocalChannel("北京")
                    .setCustomUserId(userId)
                    .build();
            // The earlier feed view is released, so the container holds one at a time.
            if (adView != null) {
                adView.onDestroy();
                mContainer.removeView(adView);
            }
            // The new view replaces the presenter's reference, so the presenter and adView both
            // point to the current feed.
            presenter.cpuAdView = new CpuAdView(presenter.context, presenter.appSid, presenter.channel, param,
                    presenter.listener);
            presenter.cpuAdView.requestData();
            adView = presenter.cpuAdView;

            if (adView != null) {
                progressBar.setVisibility(View.VISIBLE);
                // The feed view is centered at wrap size in the container. The spinner stays
                // visible until onContentImpression hides it.
                RelativeLayout.LayoutParams layoutAdParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                layoutAdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContainer.addView(adView, layoutAdParams);
            }
        }
    }
}
