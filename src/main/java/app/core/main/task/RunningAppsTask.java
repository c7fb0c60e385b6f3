/*
 * Gathers the apps behind the running processes on a background thread and reports them to the
 * Listener. Each app name goes through publishProgress to showBatteryUsage on the main thread, and
 * then the whole list goes to onBoostTasksReady. runningApps is static, so BoostTask calls it
 * directly on its own worker thread.
 */
package app.core.main.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.renmeza.wifi.model.TaskInfo;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the running apps in the background, naming each one to the listener as it goes, then
 * hands the list over.
 */
public class RunningAppsTask extends AsyncTask<Void, String, List<TaskInfo>> {

    public interface Listener {
        void onBoostTasksReady(List<TaskInfo> list);

        void showBatteryUsage(String appName);
    }

    public final Listener listener;

    public RunningAppsTask(Listener listener) {
        this.listener = listener;
    }

    /**
     * The apps of the running processes, once each, without this app.
     */
    public static List<TaskInfo> runningApps(Context context) {
        List<TaskInfo> list = new ArrayList<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null; the result is then an empty list.
        if (processes == null) {
            return list;
        }
        Set<String> seen = new HashSet<>();
        // Putting this app's package in the set first leaves it out. The set also removes
        // duplicates, so a package shared by several processes yields only one entry.
        seen.add(context.getPackageName());
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // When a process has no package list, its process name is tried as a package name; a
            // name that is not an installed package is dropped by the lookup below.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String packageName : packages) {
                if (!seen.add(packageName)) {
                    continue;
                }
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    TaskInfo task = new TaskInfo();
                    task.packageName = packageName;
                    task.appName = String.valueOf(packageManager.getApplicationLabel(info));
                    list.add(task);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // a process of no installed app
                }
            }
        }
        return list;
    }

    @Override
    protected List<TaskInfo> doInBackground(Void... voids) {
        // Uses LitePal's global context rather than one passed in, so the listener is the only
        // state the task holds.
        List<TaskInfo> list = runningApps(LitePalApplication.getContext());
        for (TaskInfo task : list) {
            // Names are published only after the whole list is built, so the showBatteryUsage
            // calls follow in list order, one per app.
            publishProgress(task.appName);
        }
        return list;
    }

    @Override
    protected void onProgressUpdate(String... names) {
        listener.showBatteryUsage(names[0]);
    }

    @Override
    protected void onPostExecute(List<TaskInfo> list) {
        listener.onBoostTasksReady(list);
    }
}
