/*
 * Shows the personal page: binds its views, fills a header with the version plus channel and the
 * days since install, and opens a document for each menu row. The header fill is called from
 * onCreateView, onActivityCreated and setUserVisibleHint, and the viewCreated and headerShown
 * flags let only the first call that finds a created, visible view do the work. Resume, pause and
 * destroy are passed on to the native ad view when one is set.
 */
package com.renmeza.wifi.screen.main.personal;

import app.abtest.store.AbTestManager;
import app.abtest.store.AbTestStore;
import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.NativeAdView;
import app.wifi.core.channel.ChannelHelper;
import app.common.lang.text.TextFormatHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseFragment;

public class FragmentPersional extends BaseFragment {

    @BindView(R.id.tv_header_persional)
    public TextView tvPersionalHeader;

    @BindView(R.id.tv_header_version)
    public TextView tvVersion;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    @BindView(R.id.menu_layout)
    public LinearLayout menu_layout;

    /**
     * Native ad view whose resume, pause and destroy follow this fragment's own; each of those
     * calls checks it for null first.
     */
    public NativeAdView lifecycleListener;

    /**
     * Set once views are bound; guards updateHeaderInfo, since setUserVisibleHint can arrive
     * before any view exists and the bound fields would still be null.
     */
    public boolean viewCreated = false;
    /**
     * Cleared for each new view, so a recreated view gets its header filled again.
     */
    public boolean headerShown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_persional_new, container, false);
        ButterKnife.bind(this, root);
        viewCreated = true;
        headerShown = false;
        // Fills the header now if the page is already visible; otherwise a later visibility change
        // does it.
        updateHeaderInfo();
        return root;

    }

    @OnClick({R.id.ll_privacy, R.id.ll_users})
    public void click(View view) {
        // Each menu row opens its own document URL through AdConfig.openUrl; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.ll_privacy:
                AdConfig.openUrl(getActivity(), "https://docs.qq.com/doc/DY211bUVlRVFaaUd3");
                break;
            case R.id.ll_users:
                AdConfig.openUrl(getActivity(), "https://docs.qq.com/doc/DY1N2QlpsU3pSbm9o");
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateHeaderInfo();
    }

    // Fills the header once a view, after the view exists and while the page is visible.
    public final void updateHeaderInfo() {
        // Example: a first call while hidden returns here; when the page becomes visible the same
        // view is filled once, and every later call returns at headerShown.
        if(headerShown || !viewCreated || !getUserVisibleHint()) return;
        this.tvVersion.setText(TextFormatHelper.builder("V").append(getVersionName()).toString());
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press switches the stored test group between organic and non-organic.
                if (AbTestManager.isOrganic()) {
                    // Stores the opposite of the current group and confirms the change with a
                    // toast.
                    AbTestStore.saveAbTestType("non_organic");
                    Toast.makeText(getContext(), "你是zb-1用户了", Toast.LENGTH_SHORT).show();
                } else {
                    AbTestStore.saveAbTestType("organic");
                    Toast.makeText(getContext(), "你是org用户了", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // Whole days since install, truncated: 36 hours is 129,600,000 ms divided by 86,400,000,
        // giving 1; the 24l suffix makes the divisor a long.
        int days = (int) ((System.currentTimeMillis() - AbTestStore.getInstallTime()) / (1000 * 60 * 60 * 24l));
        // A value of 0 during the first day is shown as 1.
        tvPersionalHeader.setText(getString(R.string.has_protected_your_phone, getString(R.string.app_name), String.valueOf(days == 0 ? 1 : days)));
        tvPersionalHeader.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Shows the currently stored test type in a toast.
                Toast.makeText(getContext(), TextFormatHelper.builder("你实际是").append(AbTestManager.getAbTestType()).append("用户").toString(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        headerShown = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateHeaderInfo();
    }

    private String getVersionName() {
        String versionName = "null";
        try {
            // Builds something like "1.2+x" from the package version name and the channel id; a
            // failure in the package lookup leaves "null", and a failure in the channel call
            // leaves the bare version name.
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            versionName += "+" + ChannelHelper.getChannelId();
        } catch (Exception e) {
        }
        return versionName;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != lifecycleListener) {
            lifecycleListener.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != lifecycleListener) {
            lifecycleListener.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != lifecycleListener) {
            lifecycleListener.pause();
        }
    }
}
