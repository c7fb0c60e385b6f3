/*
 * Runs the speed test, the network check and the check's completion screen under Robolectric
 * against the local server. Each test starts an activity and triggers or waits for its flow. It
 * then uses TestSupport.await to get the next activity within a timeout and compares the two
 * screens' views. setUp enables clicks, starts the server and clears the SpeedTestPresenter
 * singleton before every test, so no measurement state carries over from one test to the next.
 */
package com.renmeza.wifi.screen.netdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.wifi.core.survey.engine.SpeedTestPresenter;
import app.wifi.core.survey.engine.PingTask;
import app.wifi.core.survey.engine.ProbeConfig;

import com.renmeza.wifi.R;
import com.renmeza.wifi.TestSupport;
import com.renmeza.wifi.widget.GWResultAdvView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NetDetectionTest {

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        TestSupport.server();
        // Cleared so that a presenter left by an earlier test is not reused.
        SpeedTestPresenter.instance = null;
    }

    @Test
    public void speedTestMeasuresTheTransfersAndOpensItsResultWithTheSameFigures() throws Exception {
        NetSpeedSurveyActivity activity = Robolectric.buildActivity(NetSpeedSurveyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.wifi_speed_title), activity.tv_toolbar.getText().toString());

        activity.bt_start.performClick();
        // The start button hides as soon as the run begins, before any result arrives.
        assertEquals(View.INVISIBLE, activity.bt_start.getVisibility());
        SurveySpeedSuccessActivty result = TestSupport.await(SurveySpeedSuccessActivty.class, 20000);
        assertTrue(activity.isFinishing());
        // The figures are read from the finishing activity after the result screen has opened.
        // Each must then match the result screen's own field exactly as text.
        String download = activity.tv_downloadSpeed.getText().toString();
        String upload = activity.tv_uploadSpeed.getText().toString();
        String ping = activity.tv_ping.getText().toString();
        // Long.parseLong also fails the test if a field holds anything but a whole number.
        assertTrue("download " + download, Long.parseLong(download) > 0);
        assertTrue("upload " + upload, Long.parseLong(upload) > 0);
        // The ping went to the named host: a round trip in ms, or the failure value without a network.
        assertTrue("ping " + ping, Long.parseLong(ping) > 0 || Long.parseLong(ping) == PingTask.FAILED);

        assertEquals(download, result.tv_downloadSpeed.getText().toString());
        assertEquals(upload, result.tv_uploadSpeed.getText().toString());
        assertEquals(ping, result.tv_ping.getText().toString());
        // The tips text is only checked to contain a percent sign.
        assertTrue(result.tv_tips.getText().toString().contains("%"));
    }

    @Test
    public void speedTestWithTheServerUnreachableShowsZeroAndStillEnds() throws Exception {
        // Starting and then stopping a server yields a base URL on which nothing listens any more,
        // so the transfers cannot reach it.
        LocalServer gone = LocalServer.start();
        ProbeConfig.baseUrl = gone.baseUrl();
        gone.stop();
        NetSpeedSurveyActivity activity = Robolectric.buildActivity(NetSpeedSurveyActivity.class).setup().get();
        activity.bt_start.performClick();

        SurveySpeedSuccessActivty result = TestSupport.await(SurveySpeedSuccessActivty.class, 20000);
        // With no transfer completed, both speeds show 0, and the flow still reaches the result
        // screen.
        assertEquals("0", result.tv_downloadSpeed.getText().toString());
        assertEquals("0", result.tv_uploadSpeed.getText().toString());
    }

    @Test
    public void networkCheckStopsEachStepThenOpensItsCompletionScreen() throws Exception {
        NetworkCheckActivity activity = Robolectric.buildActivity(NetworkCheckActivity.class).setup().get();
        // loading6 is visible right after setup, while the check is still running.
        assertEquals(View.VISIBLE, activity.loading6.getVisibility());

        SurveySuccessActivty done = TestSupport.await(SurveySuccessActivty.class, 15000);
        assertTrue(activity.isFinishing());
        // All six step spinners, indexes 0 to 5, end invisible once the completion screen opens.
        for (int i = 0; i < 6; i++) {
            assertEquals(View.INVISIBLE, activity.loadingViews[i].getVisibility());
        }
        assertEquals(done.getString(R.string.net_safety_inspections), done.tv_toolbar.getText().toString());
        assertNotNull(done.resultAdvWindowView);
    }

    @Test
    public void closingTheCompletionScreenReleasesItsWindowAd() {
        // setup() takes the lifecycle through resume, so the window ad can start showing.
        ActivityController<SurveySuccessActivty> controller = Robolectric.buildActivity(SurveySuccessActivty.class).setup();
        GWResultAdvView window = controller.get().resultAdvWindowView;
        TestSupport.waitFor(window::isShowing);
        // The title view is kept before teardown so it can still be clicked after the activity is
        // destroyed.
        View title = window.findViewById(R.id.native_ad_title);
        controller.pause().stop().destroy();
        // Starts queued before the click are cleared, so any started activity seen next can only
        // come from the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        title.performClick();
        // No activity starts: after destroy, clicking the ad window's title leads nowhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
