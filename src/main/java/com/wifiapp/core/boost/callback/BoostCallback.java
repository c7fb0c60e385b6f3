/*
 * RunningAppsTask listener that, once the list of boostable apps is ready, hands the list to a new
 * BoostTask bound to the speed-up activity.
 */
package com.wifiapp.core.boost.callback;

import app.core.main.task.BoostTask;
import app.core.main.task.RunningAppsTask;

import android.os.AsyncTask;

import com.renmeza.wifi.model.TaskInfo;
import com.renmeza.wifi.screen.wifispeedup.WifiSpeedUpActivity;

import java.util.List;

/**
 * The Wi-Fi speed-up stops the running apps that use the network in the background.
 */
public class BoostCallback implements RunningAppsTask.Listener {
    public final WifiSpeedUpActivity activity;

    public BoostCallback(WifiSpeedUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoostTasksReady(List<TaskInfo> list) {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        new BoostTask(activity, list).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void showBatteryUsage(String appName) {
    }
}
