package com.renmeza.wifi.screen.netdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.wifi.core.survey.engine.AntivirusScanPresenter;
import app.wifi.core.survey.engine.PingTask;
import app.wifi.core.survey.engine.ProbeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NetDetectionTest {
    LocalServer server;

    @Before
    public void startServer() {
        server = LocalServer.start();
        ProbeConfig.baseUrl = server.baseUrl();
        AntivirusScanPresenter.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper along with real time until the activity starts another screen. */
    static Intent awaitNextActivity(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started within " + timeoutMs + " ms");
    }

    @Test
    public void speedTestMeasuresTheTransfersAndOpensItsResultWithTheSameFigures() throws Exception {
        NetSpeedSurveyActivity activity = Robolectric.buildActivity(NetSpeedSurveyActivity.class).setup().get();
        assertEquals(activity.getString(com.renmeza.wifi.R.string.wifi_speed_title), activity.tv_toolbar.getText().toString());

        activity.bt_start.performClick();
        assertEquals(View.INVISIBLE, activity.bt_start.getVisibility());
        assertEquals(View.VISIBLE, activity.tv_tips.getVisibility());

        Intent next = awaitNextActivity(activity, 20000);
        assertEquals(SurveySpeedSuccessActivty.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String download = activity.tv_downloadSpeed.getText().toString();
        String upload = activity.tv_uploadSpeed.getText().toString();
        String ping = activity.tv_ping.getText().toString();
        assertTrue("download " + download, Long.parseLong(download) > 0);
        assertTrue("upload " + upload, Long.parseLong(upload) > 0);
        // The ping went to the named host: a round trip in ms, or the failure value without a network.
        assertTrue("ping " + ping, Long.parseLong(ping) > 0 || Long.parseLong(ping) == PingTask.FAILED);

        SurveySpeedSuccessActivty result = Robolectric.buildActivity(SurveySpeedSuccessActivty.class, next).setup().get();
        assertEquals(download, result.tv_downloadSpeed.getText().toString());
        assertEquals(upload, result.tv_uploadSpeed.getText().toString());
        assertEquals(ping, result.tv_ping.getText().toString());
        assertTrue(result.tv_tips.getText().toString().contains("%"));
    }

    @Test
    public void speedTestWithTheServerUnreachableShowsZeroAndStillEnds() throws Exception {
        LocalServer gone = LocalServer.start();
        ProbeConfig.baseUrl = gone.baseUrl();
        gone.stop();
        NetSpeedSurveyActivity activity = Robolectric.buildActivity(NetSpeedSurveyActivity.class).setup().get();
        activity.bt_start.performClick();

        Intent next = awaitNextActivity(activity, 20000);
        assertEquals(SurveySpeedSuccessActivty.class.getName(), next.getComponent().getClassName());
        SurveySpeedSuccessActivty result = Robolectric.buildActivity(SurveySpeedSuccessActivty.class, next).setup().get();
        assertEquals("0", result.tv_downloadSpeed.getText().toString());
        assertEquals("0", result.tv_uploadSpeed.getText().toString());
    }

    @Test
    public void networkCheckStopsEachStepThenOpensItsCompletionScreen() throws Exception {
        NetworkCheckActivity activity = Robolectric.buildActivity(NetworkCheckActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.loading6.getVisibility());

        Intent next = awaitNextActivity(activity, 15000);
        assertEquals(SurveySuccessActivty.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.INVISIBLE, activity.loadingViews[i].getVisibility());
        }

        SurveySuccessActivty done = Robolectric.buildActivity(SurveySuccessActivty.class, next).setup().get();
        assertEquals(done.getString(com.renmeza.wifi.R.string.net_safety_inspections), done.tv_toolbar.getText().toString());
        assertNotNull(done.resultAdvWindowView);
    }
}
