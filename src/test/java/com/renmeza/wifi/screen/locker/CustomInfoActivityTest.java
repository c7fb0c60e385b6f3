/*
 * Robolectric tests of the locker screen. The screen picks its pager pages from the
 * "intent_show_type" extra, refuses repeat starts through a static lastStartTime and a static set
 * of seen act_id values, and closes when swiped back to page zero. Both guards are static, so
 * setUp resets them, and a test resets lastStartTime again before each further open. Otherwise a
 * second open within five seconds would finish at once. open() builds the screen through resume
 * and drains the main looper. assertPages checks the page classes in order, the page shown, and
 * that the screen stayed open.
 */
package com.renmeza.wifi.screen.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.abtest.store.AbTestStore;
import app.ad.gromore.reward.AdConfig;
import base.lib.common.manager.LockerStateManager;

import com.renmeza.wifi.screen.main.info.FragmentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomInfoActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CustomInfoActivity.lastStartTime = 0;
        // Empties the set of act_id values already shown, so an id used in one test does not block
        // the same id in another.
        CustomInfoActivity.activityIds.clear();
    }

    static ActivityController<CustomInfoActivity> open(int showType, String actId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomInfoActivity.class)
                .putExtra("intent_show_type", showType).putExtra("act_id", actId);
        ActivityController<CustomInfoActivity> controller = Robolectric.buildActivity(CustomInfoActivity.class, intent).setup();
        // Runs work the screen posted during creation before the test reads its pager.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The pages in the expected order, with current being the index the pager should start on.
     */
    static void assertPages(CustomInfoActivity activity, int current, Class<?>... pages) {
        assertEquals(pages.length, activity.pagerAdapter.getCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], activity.pagerAdapter.getItem(i).getClass());
        }
        assertEquals(current, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void opensWithThePagesOfItsShowType() {
        // Type 2 gives a blank page zero and the lock page, starts on the lock page, and that lock
        // page gets type 1.
        CustomInfoActivity lockOnly = open(2, null).get();
        assertPages(lockOnly, 1, NullFragment.class, FragmentSinceLock.class);
        assertEquals(1, ((FragmentSinceLock) lockOnly.pagerAdapter.getItem(1)).type);

        // Reopening within five seconds would finish the screen, so the guard is cleared first.
        CustomInfoActivity.lastStartTime = 0;
        AdConfig.init();
        CustomInfoActivity withAd = open(1, null).get();
        // Type 1 with ads adds the info feed as a third page, and the pager starts on that feed at
        // index 2.
        assertPages(withAd, 2, NullFragment.class, FragmentSinceLock.class, FragmentInfo.class);
        assertEquals(2, withAd.lockFragment.type);
        assertTrue(withAd.showAds);

        // The lock page's ad is shown; within five minutes of it, off the charger, the feed only.
        assertTrue(withAd.lockFragment.native_ad_container.getChildCount() > 0);
        // The ad's show time is saved in the preferences. The next type-1 open reads it there and
        // leaves out the lock page.
        assertTrue(AbTestStore.prefs.getLong("locker_ad_show_time", 0L) > 0);
        CustomInfoActivity.lastStartTime = 0;
        CustomInfoActivity feedOnly = open(1, null).get();
        assertPages(feedOnly, 1, NullFragment.class, FragmentInfo.class);
        assertFalse(feedOnly.showAds);
    }

    @Test
    public void typeZeroRepeatsAndTheFiveSecondGuardCloseAtOnce() {
        // Type 0 finishes before any pager is built, which is why the adapter stays null.
        CustomInfoActivity closed = open(0, null).get();
        assertTrue(closed.isFinishing());
        assertNull(closed.pagerAdapter);

        CustomInfoActivity.lastStartTime = 0;
        // This open succeeds and records "a1" as shown.
        assertFalse(open(2, "a1").get().isFinishing());
        // Started again within 5 s of the last start.
        assertTrue(open(2, null).get().isFinishing());
        // Home clears the guard; the same act_id still shows only once.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Delivers the home-key broadcast to the screen's receiver, which clears lastStartTime.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CustomInfoActivity.lastStartTime);
        assertTrue(open(2, "a1").get().isFinishing());
    }

    @Test
    public void swipingToPageZeroClosesAndSendsUserPresent() {
        ActivityController<CustomInfoActivity> controller = open(2, null);
        CustomInfoActivity activity = controller.get();
        LockerStateManager.getInstance().setLockerShowing(true);
        View pager = activity.viewPager;
        float y = activity.slideIndicator.getY() + 10;
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px below the slide indicator's top, on the lock page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 25 px each, 30 ms apart, carry the finger from x 10 to x 260. That is a
            // fast rightward fling, which pulls the pager back from page 1 to page 0.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 10 + i * 25, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 260, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.isFinishing());
        // Stopping the screen is what clears the locker-showing flag and sends the broadcast, so
        // the checks below come after it.
        controller.pause().stop();
        assertFalse(LockerStateManager.getInstance().lockerShowing);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The user-present broadcast is the last one sent, and it names the app's receiver class
        // directly rather than relying on an intent filter.
        Intent userPresent = sent.get(sent.size() - 1);
        assertEquals(CustomInfoActivity.userPresentAction, userPresent.getAction());
        assertEquals("com.renmeza.wifi.receiver.UserActionReceiver", userPresent.getComponent().getClassName());
    }
}
