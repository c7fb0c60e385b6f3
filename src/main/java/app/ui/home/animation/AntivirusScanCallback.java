/*
 * Forwards antivirus scan events into an AntivirusActivity by changing its fields and views
 * directly. onScanStarted copies the result lists, marks the activity as scanning and starts the
 * scan animations. onScanProgress then pushes each message, percentage and count into the
 * activity's scan view.
 */
package app.ui.home.animation;

import app.core.main.task.AntivirusScanTask;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renmeza.wifi.model.TaskInfo;
import com.renmeza.wifi.screen.antivirus.AntivirusActivity;
import com.renmeza.wifi.widget.AntivirusScanView;

import java.util.List;

public class AntivirusScanCallback implements AntivirusScanTask.Listener {

    public final AntivirusActivity activity;

    public AntivirusScanCallback(AntivirusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScanStarted(List<TaskInfo> virusList, List<TaskInfo> dangerList) {
        YoYo.with(Techniques.FadeOut).duration(1000).playOn(activity.mAntivirusScanView);
        // Each list is cleared before it is refilled, so a repeated start replaces the old results
        // instead of adding to them; updateList runs after both lists are copied.
        activity.virusList.clear();
        activity.virusList.addAll(virusList);
        activity.dangerList.clear();
        activity.dangerList.addAll(dangerList);
        activity.updateList();
        activity.tvToolbar.setVisibility(View.INVISIBLE);
        activity.scanning = true;
        AntivirusScanView scanView = activity.mAntivirusScanView;
        scanView.animationScan.playAnimation();
        scanView.animationProgress.playAnimation();
        // showResult runs one second later, matching the 1000 ms fade-out. A Handler made with no
        // arguments binds to the calling thread's looper, so this method has to be called on a
        // looper thread.
        new Handler().postDelayed(() -> scanView.showResult(), 1000);
        activity.imMenuToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanProgress(String msg, String countVirus, String countDangerous, String percentage) {
        activity.mAntivirusScanView.setContent(msg);
        // percentage must be a decimal integer string, because parseInt throws
        // NumberFormatException on anything else.
        activity.mAntivirusScanView.setProgress(Integer.parseInt(percentage));
        // A non-empty virus count takes priority, so the dangerous panel is checked only in calls
        // that carry no virus count. Unlike the dangerous count, a virus count of "0" still shows
        // its panel.
        if (countVirus != null && !countVirus.isEmpty()) {
            // Testing for alpha 0 fades a panel in only while it is still hidden, so later
            // progress calls do not restart the fade.
            if (activity.mAntivirusScanView.llVirus.getAlpha() == 0f)
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(activity.mAntivirusScanView.llVirus);
        } else if (countDangerous != null && !countDangerous.isEmpty() && Integer.parseInt(countDangerous) != 0) {
            if (activity.mAntivirusScanView.llDangerous.getAlpha() == 0f)
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(activity.mAntivirusScanView.llDangerous);
        }
    }

}
