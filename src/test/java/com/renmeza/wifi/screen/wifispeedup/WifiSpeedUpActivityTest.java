/*
 * Drives the Wi-Fi speed-up screen through one full run under Robolectric. It launches the
 * activity with the speed-up function and checks the first shown state. It then lets 3000 ms pass
 * and checks that the speed panel has replaced the animation view. Last, it waits for the result
 * screen and checks that the screen received the same function and the speed-up screen is
 * finishing.
 */
package com.renmeza.wifi.screen.wifispeedup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renmeza.wifi.TestSupport;
import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.wifi.wifilibrary.WiFiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiSpeedUpActivityTest {

    @Test
    public void speedUpPlaysItsAnimationThenOpensTheResultScreen() throws Exception {
        // The speed-up function goes in under this literal key, and the result screen is later
        // expected to carry the same constant.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSpeedUpActivity.class)
                .putExtra("data open boost screen", Config.FUNCTION.WIFI_SPEED);
        // setup() takes the activity through create, start and resume, so the checks below see the
        // screen as first shown.
        WifiSpeedUpActivity activity = Robolectric.buildActivity(WifiSpeedUpActivity.class, intent).setup().get();
        // The completed-size text must equal the speed field of the WiFiManager instance for this
        // activity, turned into text with String.valueOf.
        assertEquals(String.valueOf(WiFiManager.getInstance(activity).speed), activity.complete_size.getText().toString());
        assertEquals(View.VISIBLE, activity.wifiSpeedUpView.llAnimationDone.getVisibility());
        // busy is expected to be true while the animation is still running.
        assertTrue(activity.busy);

        // After the colour fade and the done animation the speed panel shows and the animation view goes.
        TestSupport.idle(3000);
        assertEquals(View.VISIBLE, activity.tips_data_layout.getVisibility());
        assertEquals(View.GONE, activity.wifiSpeedUpView.getVisibility());
        // 2 s later the result screen opens.
        ResultAcitvity result = TestSupport.await(ResultAcitvity.class, 15000);
        // The result screen must hold the function constant that was put in the launch intent.
        assertEquals(Config.FUNCTION.WIFI_SPEED, result.function);
        // isFinishing is true only after finish() has been called, so the speed-up screen has
        // closed itself after opening the result screen.
        assertTrue(activity.isFinishing());
    }
}
