/*
 * Asks the system to kill the background processes of each checked entry, off the main thread, and
 * returns how many it asked for. With a null list, it takes the running apps from
 * RunningAppsTask.runningApps, and those entries are stopped only if their checked flag is set.
 */
package app.core.main.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.renmeza.wifi.model.TaskInfo;

import java.util.List;

/**
 * Stops the checked apps of the list in the background; a null list stops every running app.
 */
public class BoostTask extends AsyncTask<Void, Void, Integer> {
    public Context context;
    public List<TaskInfo> tasks;

    public BoostTask(Context context, List<TaskInfo> tasks) {
        this.context = context.getApplicationContext();
        this.tasks = tasks;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        List<TaskInfo> list = tasks != null ? tasks : RunningAppsTask.runningApps(context);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int stopped = 0;
        for (TaskInfo task : list) {
            if (task.checked) {
                activityManager.killBackgroundProcesses(task.packageName);
                // The count includes every checked app the system was asked to stop, whether or
                // not it still had a process.
                stopped++;
            }
        }
        return stopped;
    }
}
