package app.wifi.core.speed.listener;

import com.renmeza.wifi.screen.netdetection.NetSpeedSurveyActivity;
import com.renmeza.wifi.screen.netdetection.SurveySpeedSuccessActivty;

/**
 * Shows the speed-test figures on the speed-test screen as they come, and opens the result
 * screen at the end of the test.
 */
public class SpeedTestListener {
    public final NetSpeedSurveyActivity activity;

    public SpeedTestListener(NetSpeedSurveyActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        activity.lott_speed.playAnimation();
    }

    public void onPing(long ms) {
        activity.tv_ping.setText(String.valueOf(ms));
    }

    public void onDownload(long kbPerSecond) {
        activity.tv_downloadSpeed.setText(String.valueOf(kbPerSecond));
    }

    public void onUpload(long kbPerSecond) {
        activity.tv_uploadSpeed.setText(String.valueOf(kbPerSecond));
    }

    public void onFinish() {
        activity.lott_speed.cancelAnimation();
        SurveySpeedSuccessActivty.start(activity);
        activity.finish();
    }
}
