/*
 * Builds a four-tab pager and then acts on the launching intent's extras. This happens both at
 * creation and on every new intent. handleExtras may switch to the home tab, open functions by id,
 * and open a result screen, in that order. Each id is turned into a function through
 * Config.getFunction.
 */
package com.renmeza.wifi.screen.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renmeza.wifi.R;
import com.renmeza.wifi.adapter.CustomFragmentPagerAdapter;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.main.home.FragmentHome;
import com.renmeza.wifi.screen.main.info.FragmentInfo;
import com.renmeza.wifi.screen.main.personal.FragmentPersional;
import com.renmeza.wifi.screen.main.tool.FragmentTool;
import com.renmeza.wifi.utils.Config;

/**
 * The main screen: home, tool, info and personal tabs. The extras it is started with open the
 * function or the result screen they name.
 */
public class MainActivity extends BaseActivity {
    /** Taken by a splash started from here and given back when that splash ends. */
    public static boolean exitPending = false;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CustomFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // A page's index follows the order of the addFragment calls: home 0, tool 1, info 2,
        // personal 3.
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FragmentHome(), getString(R.string.tab_home));
        pagerAdapter.addFragment(new FragmentTool(), getString(R.string.tab_tool));
        pagerAdapter.addFragment(FragmentInfo.newInstance(1), getString(R.string.tab_info));
        pagerAdapter.addFragment(new FragmentPersional(), getString(R.string.tab_personal));
        // With a limit of 3 and four pages, every page stays created whichever tab is showing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The tab labels are the titles passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
        handleExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // openFunction and openResultScreen read "data_enter_outside" from getIntent().
        setIntent(intent);
        // Runs on every new intent, so an extra that arrives again acts again.
        handleExtras(intent);
    }

    public void handleExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        // Index 0 is the home tab, given the order in which the pages were added.
        if (intent.getBooleanExtra("enter_after_home", false)) {
            viewPager.setCurrentItem(0);
        }
        // A missing extra reads as 0, so 0 means there is nothing to open. This extra and the
        // alarm extra are checked separately, so an intent that carries both opens two functions
        // in turn.
        int functionId = intent.getIntExtra("data open function", 0);
        if (functionId != 0) {
            openFunction(Config.getFunction(functionId));
        }
        int alarmFunctionId = intent.getIntExtra("alarm open funtion", 0);
        if (alarmFunctionId != 0) {
            openFunction(Config.getFunction(alarmFunctionId));
        }
        // Checked last, after any function has already been opened.
        int resultId = intent.getIntExtra("data open result screen", 0);
        if (resultId != 0) {
            openResultScreen(Config.getFunction(resultId));
        }
    }
}
