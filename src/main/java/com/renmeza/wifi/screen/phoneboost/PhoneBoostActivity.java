/*
 * Serves three functions with one screen and picks the scan view from the function it is given.
 * onCreate starts RunningAppsTask, whose callbacks show app names during the scan and then hand
 * over the app list. That list is shared with RunningAppAdapter, and updateCount keeps the count
 * and the select-all box in step with it. boost collects the checked apps and runs BoostTask,
 * whose completion opens the result screen and finishes. A non-null unbinder tells the async
 * callbacks that the views are still bound.
 */
package com.renmeza.wifi.screen.phoneboost;

import app.core.main.task.BoostTask;
import app.core.main.task.RunningAppsTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renmeza.wifi.R;
import com.renmeza.wifi.model.TaskInfo;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.widget.CpuScanView;
import com.renmeza.wifi.widget.PowerScanView;
import com.renmeza.wifi.widget.RocketScanView;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone boost, battery saver and CPU cooler: scans the running apps, lets the user pick them and
 * stops the picked ones, then opens the result screen.
 */
public class PhoneBoostActivity extends BaseActivity implements RunningAppsTask.Listener {
    @BindView(R.id.rocketScanView)
    public RocketScanView mRocketScanView;
    @BindView(R.id.cpuScanView)
    public CpuScanView mCpuScanView;
    @BindView(R.id.powerScanView)
    public PowerScanView mPowerScanView;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_num_appskill)
    public TextView tvNumberAppKill;
    @BindView(R.id.ll_phone_booster)
    public RelativeLayout llPhoneBooster;
    @BindView(R.id.rcv_app)
    public RecyclerView rcvAppRunning;
    @BindView(R.id.cb_select_all)
    public CheckBox cbSelectAll;
    @BindView(R.id.tv_content_header)
    public TextView tvContentHeader;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.tv_boost)
    public Button tvBoost;
    @BindView(R.id.id_menu_toolbar)
    public ImageView imMenuToolbar;

    /**
     * Set in onCreate and nulled in onDestroy. The task callbacks test it so they never touch
     * views after unbinding.
     */
    public Unbinder unbinder;
    /**
     * Decides the scan view, its text and the result screen that opens at the end.
     */
    public Config.FUNCTION function;
    /**
     * This same list object is handed to the adapter, so additions and check changes made here are
     * what the rows show.
     */
    public List<TaskInfo> apps = new ArrayList<>();
    public RunningAppAdapter adapter;

    /**
     * The function travels as a Serializable extra, and isOutSide is stored under
     * "data_enter_outside".
     */
    public static void start(Activity activity, Config.FUNCTION function, boolean isOutSide) {
        Intent intent = new Intent(activity, PhoneBoostActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", isOutSide);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        unbinder = ButterKnife.bind(this);
        function = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        // A missing or null extra means phone boost.
        if (function == null) {
            function = Config.FUNCTION.PHONE_BOOST;
        }
        imBack.setVisibility(View.VISIBLE);
        tvToolbar.setText(function.title);
        scanView().setVisibility(View.VISIBLE);
        // Every row tap calls updateCount back through this Runnable.
        adapter = new RunningAppAdapter(apps, this::updateCount);
        rcvAppRunning.setLayoutManager(new LinearLayoutManager(this));
        rcvAppRunning.setAdapter(adapter);
        // Runs on the thread pool rather than AsyncTask's default serial executor, so it does not
        // wait behind other tasks. Its results arrive through showBatteryUsage and
        // onBoostTasksReady.
        new RunningAppsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The scan view of this screen's function. */
    public View scanView() {
        // CPU cooler and power saving have their own views. Every other function, phone boost
        // included, uses the rocket view.
        if (function == Config.FUNCTION.CPU_COOLER) {
            return mCpuScanView;
        }
        return function == Config.FUNCTION.POWER_SAVING ? mPowerScanView : mRocketScanView;
    }

    /**
     * Writes to the same view that scanView returns for the function.
     */
    public void setScanContent(String content) {
        if (function == Config.FUNCTION.CPU_COOLER) {
            mCpuScanView.setContent(content);
        } else if (function == Config.FUNCTION.POWER_SAVING) {
            mPowerScanView.setContent(content);
        } else {
            mRocketScanView.setContent(content);
        }
    }

    @Override
    public void showBatteryUsage(String appName) {
        // Skipped once the activity is destroyed, because the views are then unbound.
        if (unbinder != null) {
            setScanContent(appName);
        }
    }

    @Override
    public void onBoostTasksReady(List<TaskInfo> list) {
        if (unbinder == null) {
            return;
        }
        // Appends rather than replaces, so a second delivery would add its apps after the first
        // ones.
        apps.addAll(list);
        adapter.notifyDataSetChanged();
        scanView().setVisibility(View.GONE);
        llPhoneBooster.setVisibility(View.VISIBLE);
        // Only provisional: updateCount below resets the box from the apps' own flags. For
        // example, 5 apps with 3 checked leave it unchecked.
        cbSelectAll.setChecked(true);
        updateCount();
    }

    public void updateCount() {
        int selected = 0;
        for (TaskInfo app : apps) {
            if (app.checked) {
                selected++;
            }
        }
        tvNumberAppKill.setText(String.valueOf(selected));
        // Checked only when every app is selected. An empty list counts as all selected, since 0
        // equals 0.
        cbSelectAll.setChecked(selected == apps.size());
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:
                // The box has already toggled by the time the click arrives, so its new state is
                // copied to every app.
                for (TaskInfo app : apps) {
                    app.checked = cbSelectAll.isChecked();
                }
                adapter.notifyDataSetChanged();
                updateCount();
                break;
            case R.id.tv_boost:
                boost();
                break;
            default:
                break;
        }
    }

    /** Stops the checked apps; the result screen opens when they are stopped. */
    public void boost() {
        // Collects the checked apps before the list view is hidden.
        List<TaskInfo> selected = new ArrayList<>();
        for (TaskInfo app : apps) {
            if (app.checked) {
                selected.add(app);
            }
        }
        llPhoneBooster.setVisibility(View.GONE);
        scanView().setVisibility(View.VISIBLE);
        // The message is formatted with the number of apps being stopped.
        setScanContent(getString(R.string.boost_apps_stopped, selected.size()));
        // Only the CPU cooler swaps its scan animation for the done animation here.
        if (function == Config.FUNCTION.CPU_COOLER) {
            mCpuScanView.llAnimationScan.setVisibility(View.INVISIBLE);
            mCpuScanView.llAnimationDone.setVisibility(View.VISIBLE);
            mCpuScanView.llAnimationDone.playAnimation();
        }
        new BoostTask(this, selected) {
            @Override
            protected void onPostExecute(Integer stopped) {
                // If the user has already left, the result screen is not opened.
                if (!isFinishing()) {
                    openResultScreen(function);
                    finish();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
