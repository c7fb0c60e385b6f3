/*
 * Scans the user-installed apps other than this one on a background thread and puts each app that
 * requests a permission of the dangerous protection level into dangerList. After each app it
 * publishes the app's name, the two counts and the percentage done; onProgressUpdate passes these
 * to Listener.onScanProgress on the main thread. When the scan ends, onPostExecute hands both
 * lists, by reference, to Listener.onScanStarted.
 */
package app.core.main.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.AsyncTask;

import com.renmeza.wifi.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the installed (non-system) apps. An app that requests a permission of the dangerous
 * protection level goes to the danger list; the app holds no virus signatures, so the virus list
 * stays empty.
 */
public class AntivirusScanTask extends AsyncTask<Void, String, Void> {

    public interface Listener {
        /**
         * Despite its name, this is called once, after the scan has finished, with the task's own
         * two lists.
         */
        void onScanStarted(List<TaskInfo> virusList, List<TaskInfo> dangerList);

        /**
         * All four figures arrive as strings; countVirus is "" for as long as the virus list is
         * empty.
         */
        void onScanProgress(String msg, String countVirus, String countDangerous, String percentage);
    }

    public final Context context;
    public final Listener listener;
    public final List<TaskInfo> virusList = new ArrayList<>();
    public final List<TaskInfo> dangerList = new ArrayList<>();

    public AntivirusScanTask(Context context, Listener listener) {
        // The application context is kept, so the running task holds no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // Apps with the FLAG_SYSTEM bit, entries without applicationInfo, and this app's own
            // package are left out before counting, so the percentage covers only the apps that
            // are scanned.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo info = apps.get(i);
            TaskInfo task = new TaskInfo();
            task.packageName = info.packageName;
            task.appName = String.valueOf(info.applicationInfo.loadLabel(pm));
            if (requestsDangerousPermission(pm, info)) {
                dangerList.add(task);
            }
            // The percentage uses integer division: with 3 apps it reads 33, then 66, then 100.
            // The loop body only runs when apps is not empty, so the division never has a zero
            // divisor.
            publishProgress(task.appName, virusList.isEmpty() ? "" : String.valueOf(virusList.size()),
                    String.valueOf(dangerList.size()), String.valueOf((i + 1) * 100 / apps.size()));
        }
        return null;
    }

    public static boolean requestsDangerousPermission(PackageManager pm, PackageInfo info) {
        if (info.requestedPermissions == null) return false;
        for (String permission : info.requestedPermissions) {
            try {
                PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                // The base mask drops flag bits that may be combined with the level, so a
                // dangerous permission that carries extra flags still matches.
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        listener.onScanProgress(values[0], values[1], values[2], values[3]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        listener.onScanStarted(virusList, dangerList);
    }
}
