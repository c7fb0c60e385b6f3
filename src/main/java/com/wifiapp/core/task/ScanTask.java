/*
 * AsyncTask that gathers the running apps off the main thread, then replaces the contents of the
 * caller's list in place on the main thread.
 */
package com.wifiapp.core.task;

import app.core.main.task.RunningAppsTask;

import android.content.Context;
import android.os.AsyncTask;

import com.renmeza.wifi.model.TaskInfo;

import java.util.List;

/**
 * Fills the given list with the running apps.
 */
public class ScanTask extends AsyncTask<Void, Void, List<TaskInfo>> {
    public Context context;
    public List<TaskInfo> tasks;

    public ScanTask(Context context, List<TaskInfo> tasks) {
        // Keeps the application context, so a pending task holds no activity.
        this.context = context.getApplicationContext();
        this.tasks = tasks;
    }

    @Override
    protected List<TaskInfo> doInBackground(Void... voids) {
        return RunningAppsTask.runningApps(context);
    }

    @Override
    protected void onPostExecute(List<TaskInfo> list) {
        tasks.clear();
        tasks.addAll(list);
    }
}
