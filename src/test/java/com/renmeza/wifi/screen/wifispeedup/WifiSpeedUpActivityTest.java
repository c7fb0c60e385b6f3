package com.renmeza.wifi.screen.wifispeedup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.wifi.wifilibrary.WiFiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiSpeedUpActivityTest {

    @Test
    public void speedUpPlaysItsAnimationThenOpensTheResultScreen() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.renmeza.wifi", WifiSpeedUpActivity.class.getName())
                .putExtra("data open boost screen", Config.FUNCTION.WIFI_SPEED);
        WifiSpeedUpActivity activity = Robolectric.buildActivity(WifiSpeedUpActivity.class, intent).setup().get();
        assertEquals(String.valueOf(WiFiManager.getInstance(activity).speed), activity.complete_size.getText().toString());
        assertEquals(View.VISIBLE, activity.wifiSpeedUpView.llAnimationDone.getVisibility());
        assertTrue(activity.busy);

        // After the colour fade and the done animation the speed panel shows and the animation view goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.tips_data_layout.getVisibility());
        assertEquals(View.GONE, activity.wifiSpeedUpView.getVisibility());
        // 2 s later the result screen opens.
        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(ResultAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals(Config.FUNCTION.WIFI_SPEED.id, next.getIntExtra("data open result screen", 0));
        assertTrue(activity.isFinishing());
    }
}
