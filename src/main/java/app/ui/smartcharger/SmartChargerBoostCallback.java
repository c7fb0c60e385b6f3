/*
 * Listens for the running-apps task on the smart charger boost screen. When the tasks are ready it
 * starts a boost task and may open the smart charge function. While analysis runs, it shows each
 * app's name on the charger view.
 */
package app.ui.smartcharger;

import app.core.main.task.RunningAppsTask;
import app.core.main.task.BoostTask;
import app.common.lang.text.TextFormatHelper;

import android.os.AsyncTask;

import com.renmeza.wifi.R;
import com.renmeza.wifi.model.TaskInfo;
import com.renmeza.wifi.screen.smartCharger.SmartChargerBoostActivity;
import com.renmeza.wifi.utils.Config;

import java.util.List;

public class SmartChargerBoostCallback implements RunningAppsTask.Listener {

    public final SmartChargerBoostActivity activity;

    public SmartChargerBoostCallback(SmartChargerBoostActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBoostTasksReady(List<TaskInfo> list) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the boost task run in parallel with
        // other AsyncTasks, instead of waiting on the default serial executor.
        new BoostTask(activity, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The function is opened and the screen closed only if functionOpened is false, so an
        // earlier open is not repeated.
        if (!activity.functionOpened) {
            activity.openFunction(Config.FUNCTION.SMART_CHARGE);
            activity.finish();
        }
    }

    @Override
    public void showBatteryUsage(String appName) {
        // The label is wrapped in b tags, so the view's content string carries markup with the app
        // name after it.
        activity.mPinChargerView.setContent(TextFormatHelper.builder("<b>")
                .append(activity.getString(R.string.analyzing_battery_usage)).append(": </b>  ")
                .append(appName)
                .toString());
    }
}
