/*
 * Drives the locker activity under Robolectric to check its information page: the channel tab
 * strip, the first tab's feed content, the analytics log events and the event reports counted on
 * the local server. The activity is built twice with its start time reset, and the test waits for
 * exactly one new event report before it reads the pager. After clicking a feed item it polls for
 * the click report. It then switches the inner pager back and forth and checks what the second
 * tab's container holds.
 */
package com.renmeza.wifi.screen.main.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ad.gromore.reward.AdConfig;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.renmeza.wifi.TestSupport;
import com.renmeza.wifi.baidu.BaiduInfoPresenter;
import com.renmeza.wifi.screen.locker.CustomInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentInfoTest {

    /**
     * Scans the log items Robolectric captured under the analytics tag and returns true as soon as
     * one message equals the event name exactly. An event logged under another tag, or with extra
     * text, is not found.
     */
    static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsFifteenChannelTabsAndTheFirstTabsContent() throws InterruptedException {
        TestSupport.enableClicks();
        LocalServer server = TestSupport.server();
        // The locker shows its ad; within five minutes of that it opens on its feed page alone.
        AdConfig.init();
        // Baseline count of event posts, so the wait below measures only the growth caused by this
        // launch rather than an absolute total.
        int before = Collections.frequency(server.requests, "POST /event/add");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomInfoActivity.class)
                .putExtra("intent_show_type", 1);
        CustomInfoActivity activity = null;
        // lastStartTime is reset before each build. Only the activity from the second pass is kept
        // and inspected, and the main looper is idled after each build so its posted work runs
        // before the next step.
        for (int i = 0; i < 2; i++) {
            CustomInfoActivity.lastStartTime = 0;
            activity = Robolectric.buildActivity(CustomInfoActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the ad's show report
        TestSupport.waitFor(() -> Collections.frequency(server.requests, "POST /event/add") == before + 1);
        // Two pages, with the information fragment at index 1.
        assertEquals(2, activity.pagerAdapter.getCount());
        FragmentInfo info = (FragmentInfo) activity.pagerAdapter.getItem(1);

        assertEquals(15, info.tabLayout.getTabCount());
        assertEquals("推荐", info.tabLayout.getTabAt(0).getText().toString());
        assertEquals("搞笑", info.tabLayout.getTabAt(14).getText().toString());
        assertEquals(View.VISIBLE, info.slideUnlock.getVisibility());

        TabInfoFragment tab = (TabInfoFragment) info.pagerAdapter.getItem(0);
        assertEquals(BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue(), tab.channel);
        // The feed view is taken as the container's last child, so anything added earlier, such as
        // the spinner, sits at lower indexes.
        CpuAdView feed = (CpuAdView) tab.mContainer.getChildAt(tab.mContainer.getChildCount() - 1);
        TextView item = (TextView) feed.getChildAt(0);
        assertTrue(item.getText().toString(), item.getText().toString().contains("1022"));
        assertTrue(item.isShown());
        // The content impression hides the spinner; the ad impression is counted.
        assertEquals(View.GONE, tab.progressBar.getVisibility());
        assertTrue(logged("ad_show_baidu"));

        int sent = Collections.frequency(server.requests, "POST /event/add");
        item.performClick();
        assertTrue(logged("ad_click_baidu"));
        // The click's attribution report reaches the server (on an io thread).
        for (int i = 0; i < 100 && Collections.frequency(server.requests, "POST /event/add") == sent; i++) {
            Thread.sleep(50);
        }
        assertEquals(sent + 1, Collections.frequency(server.requests, "POST /event/add"));

        // A tab shown again before its content is seen keeps one feed view beside the spinner.
        info.viewPager.setCurrentItem(1);
        info.viewPager.setCurrentItem(0);
        info.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((TabInfoFragment) info.pagerAdapter.getItem(1)).mContainer.getChildCount());
    }
}
