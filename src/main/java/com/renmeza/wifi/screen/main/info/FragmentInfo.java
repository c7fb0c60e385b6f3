/*
 * Shows a tabbed news feed: a TabLayout over a CustomViewPager whose pages are TabInfoFragment
 * instances, one per content channel. initData builds the pager and is called from
 * onActivityCreated, onCreateView and setUserVisibleHint. It does its work only when a view
 * exists, the fragment is reported visible, and the tabs have not yet been built for the current
 * view. onCreate reads pageType from the arguments, and onCreateView then uses it to show or hide
 * the slide-unlock text. onCreateView also sets the sessionId that every tab receives.
 */
package com.renmeza.wifi.screen.main.info;

import app.wifi.core.log.AbLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renmeza.wifi.R;
import com.renmeza.wifi.adapter.CustomFragmentPagerAdapter;
import com.renmeza.wifi.baidu.BaiduInfoPresenter;
import com.renmeza.wifi.screen.BaseFragment;
import com.renmeza.wifi.widget.CustomViewPager;

import java.util.ArrayList;

public class FragmentInfo extends BaseFragment {

    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager_info)
    public CustomViewPager viewPager;
    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;

    /**
     * Replaced with a new adapter each time initData passes its guard, which is once per created
     * view.
     */
    public CustomFragmentPagerAdapter pagerAdapter;

    /**
     * Set true in onCreateView and never reset in this class, so after the first view it only
     * stops calls made before any view existed.
     */
    public boolean viewCreated = false;
    /**
     * Cleared on each onCreateView so a recreated view gets a fresh pager, and set true at the end
     * of initData.
     */
    public boolean dataLoaded = false;
    /**
     * Only the value 2 shows the slide-unlock text. If the key is missing from the arguments it
     * becomes 1, and if there are no arguments at all it stays 0.
     */
    public int pageType;
    public String sessionId;

    /**
     * Stores the type in the fragment arguments under "type", which onCreate reads back. Arguments
     * survive fragment recreation, unlike fields set directly.
     */
    public static FragmentInfo newInstance(int type) {
        FragmentInfo fragment = new FragmentInfo();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AbLogger.log("Baidu", "FragmentInfo onActivityCreated");
        // onCreateView has already run initData by this point, so this call does nothing when the
        // tabs were built there.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getInt("type", 1);
        }
        AbLogger.log("Baidu", "FragmentInfo onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, view);
        // Page type 2 is the only case that shows the slide-unlock view. Every other value hides
        // it with GONE, so it takes no layout space.
        if (pageType == 2) {
            slideUnlock.setVisibility(View.VISIBLE);
            sessionId = "YOUR_BAIDU_APP_SID";
        } else {
            slideUnlock.setVisibility(View.GONE);
            sessionId = "YOUR_BAIDU_APP_SID";
        }

        // Must be set before the initData call below, or its guard rejects this call. A new view
        // gets its tabs built again.
        viewCreated = true;
        dataLoaded = false;
        AbLogger.log("Baidu", "FragmentInfo onCreateView");
        // ButterKnife.bind above has filled tabLayout and viewPager, so initData can use them
        // before the view is returned.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AbLogger.log("Baidu", "FragmentInfo onViewCreated");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AbLogger.log("Baidu", "FragmentInfo setUserVisibleHint: " + isVisibleToUser);

        // This hint can arrive before onCreateView. The viewCreated check then makes initData
        // return, and the tabs are built later, when the view exists and the fragment is visible.
        initData();
    }

    // Builds the tabs once, after the view exists and the fragment is visible
    public final void initData() {
        // dataLoaded makes this run once a view. viewCreated ensures the bound views below are non-null.
        if (!dataLoaded && viewCreated && getUserVisibleHint()) {
            AbLogger.log("Baidu", "FragmentInfo initData");
            ArrayList<String> titles = new ArrayList<String>();
            titles.add("推荐");
            titles.add("娱乐");
            titles.add("视频");
            titles.add("热讯");
            titles.add("健康");
            titles.add("军事");
            titles.add("母婴");
            titles.add("生活");
            titles.add("游戏");
            titles.add("汽车");
            titles.add("财经");
            titles.add("科技");
            titles.add("热点");
            titles.add("体育");
            titles.add("搞笑");

            // Titles and fragments are matched by index, so both lists must keep the same order
            // and length (15 each). The adapter uses this fragment's child fragment manager.
            pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
            pagerAdapter.titles = titles;

            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_ENTERTAINMENT));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_VIDEO));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTNEWS));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_HEALTH));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_SOLDIER));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_BABY));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_LIFE));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_GAME));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_CAR));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_FINANCE));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_SCIENCE));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTSPOT));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_SPORT));
            fragments.add(TabInfoFragment.newInstance(sessionId, BaiduInfoPresenter.CpuChannel.CHANNEL_JOKE));
            pagerAdapter.fragments = fragments;

            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the title count (15) keeps every page alive once created, so a
            // TabInfoFragment keeps its loaded feed when the user swipes away.
            viewPager.setOffscreenPageLimit(titles.size());
            // Links tab selection and pager swiping so that each follows the other.
            tabLayout.setupWithViewPager(viewPager);
            dataLoaded = true;
        }
    }
}
