/*
 * Opens the result screen for the antivirus function and checks its title, its toolbar, the result
 * dialog and the suggestion list. Each suggestion row is clicked in turn, and the next started
 * activity is matched against the expected screen in list order.
 */
package com.renmeza.wifi.screen.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renmeza.wifi.TestSupport;
import com.renmeza.wifi.screen.junkfile.JunkFileActivity;
import com.renmeza.wifi.screen.phoneboost.PhoneBoostActivity;
import com.renmeza.wifi.screen.wifispeedup.WifiSpeedUpActivity;
import com.renmeza.wifi.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultAcitvityTest {

    @Test
    public void showsTheDoneTextAndItsSuggestionsOpenTheirScreens() {
        TestSupport.enableClicks();
        TestSupport.grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultAcitvity.class)
                .putExtra("data open result screen", Config.FUNCTION.ANTIVIRUS.id);
        ResultAcitvity activity = Robolectric.buildActivity(ResultAcitvity.class, intent).setup().get();
        TestSupport.idle(100);

        assertEquals("Antivirus done", activity.tvTitle.getText().toString());
        assertEquals("Antivirus", activity.tvToolbar.getText().toString());
        // The dialog is looked up by its class name, the tag it is shown under.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ResultDialog.class.getName()) instanceof ResultDialog);

        // The other home functions are suggested; each row opens its screen.
        activity.rcvFunctionSuggest.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.rcvFunctionSuggest.layout(0, 0, 1080, 1920);
        // Three suggestions for the antivirus result, whose order must match the screens array.
        assertEquals(3, activity.rcvFunctionSuggest.getAdapter().getItemCount());
        Class<?>[] screens = {PhoneBoostActivity.class, JunkFileActivity.class, WifiSpeedUpActivity.class};
        // Each click must start one activity, read off the queue with getNextStartedActivity, so
        // row i is paired with screens[i].
        for (int i = 0; i < screens.length; i++) {
            activity.rcvFunctionSuggest.findViewHolderForAdapterPosition(i).itemView.performClick();
            TestSupport.idle(100);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // After the suggestion clicks, the result screen is finishing.
        assertTrue(activity.isFinishing());
    }
}
