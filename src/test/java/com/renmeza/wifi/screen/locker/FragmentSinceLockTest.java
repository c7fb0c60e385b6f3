/*
 * Checks the lock page's clock and date line and its battery text and icons, and checks the app's
 * LunarCalendar against ICU's ChineseCalendar from 1901 to 2099. icuLunar turns an ICU reading
 * into the same month and day names the page uses, so the two calendars can be compared as plain
 * strings. battery() sends a battery-changed broadcast with a scale of 100 and drains the main
 * looper, so the fragment's receiver has updated its views before the asserts run.
 */
package com.renmeza.wifi.screen.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import app.common.base.util.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FragmentSinceLockTest {
    /**
     * Indexed by ICU's zero-based MONTH field, so index 0 is the first lunar month.
     */
    static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * Indexed by DAY_OF_MONTH minus one; lunar months run 29 or 30 days, so 30 names cover every
     * day.
     */
    static final String[] DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /** The lunar date of a civil day, from ICU's Chinese calendar (an independent reckoning). */
    static String icuLunar(Calendar day) {
        // Uses noon in Asia/Shanghai for the given civil date, so the instant lands well inside
        // that day there and no time-zone offset can push the lunar reading onto the day before or
        // after.
        GregorianCalendar noon = new GregorianCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
        // Clears the fields left from the current time, so only the year, month, day, 12 and 0 set
        // next define the instant.
        noon.clear();
        noon.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 12, 0);
        ChineseCalendar chinese = new ChineseCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
        chinese.setTimeInMillis(noon.getTimeInMillis());
        // A leap month repeats the number of the month before it and gets a leading marker so the
        // two can be told apart.
        return (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + MONTHS[chinese.get(ChineseCalendar.MONTH)] + "月" + DAYS[chinese.get(ChineseCalendar.DAY_OF_MONTH) - 1];
    }

    static void battery(int level, int status) {
        // With scale 100 the level is the percentage as it stands: level 45 is shown as 45%.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTimeLunarDateAndBatteryFromTheBroadcast() {
        CustomInfoActivity.lastStartTime = 0;
        CustomInfoActivity activity = CustomInfoActivityTest.open(2, null).get();
        FragmentSinceLock lock = (FragmentSinceLock) activity.pagerAdapter.getItem(1);

        Date now = new Date();
        String time = lock.tvTime.getText().toString();
        // The clock may roll over a minute between drawing the page and this check, so the minute
        // before now is also accepted.
        assertTrue(time, time.equals(new SimpleDateFormat("HH:mm").format(now))
                || time.equals(new SimpleDateFormat("HH:mm").format(new Date(now.getTime() - 60000L))));
        String week = lock.tvWeek.getText().toString();
        assertTrue(week, week.startsWith(new SimpleDateFormat("MM月dd日").format(now) + " 星期"));
        // The date line ends with the lunar date, which is checked against ICU for today.
        assertTrue(week, week.endsWith(" 农历" + icuLunar(Calendar.getInstance())));
        // type 1: the slide label, no close button
        assertEquals(View.VISIBLE, lock.slideUnlock.getVisibility());
        assertEquals(View.GONE, lock.closeLocker.getVisibility());

        battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("当前电量45%", lock.tvStatus.getText().toString());
        // While discharging, the charging progress block is hidden.
        assertEquals(View.GONE, lock.progressLayout.getVisibility());

        battery(75, BatteryManager.BATTERY_STATUS_CHARGING);
        // Charging switches the label and shows the progress block, with the continuous animation
        // and the charging and trickle icons visible.
        assertEquals("充电中....电量75%", lock.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, lock.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, lock.lottieContinuous.getVisibility());
        assertEquals(View.INVISIBLE, lock.lottieCharging.getVisibility());
        assertEquals(View.INVISIBLE, lock.imag_continuous.getVisibility());
        assertEquals(View.VISIBLE, lock.imag_charging.getVisibility());
        assertEquals(View.VISIBLE, lock.imag_trickle.getVisibility());
    }

    @Test
    public void lunarDatesMatchTheChineseCalendarFrom1901To2099() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(1901, Calendar.JANUARY, 1);
        while (day.get(Calendar.YEAR) < 2100) {
            // The failure message is the date under test, so a mismatch names the day it happened
            // on.
            assertEquals(day.getTime().toString(), icuLunar(day), new LunarCalendar(day).toString());
            // Steps 31 days so the run stays short while the day of the lunar month tested keeps
            // shifting. The loop ends at the first date in 2100.
            day.add(Calendar.DAY_OF_MONTH, 31);
        }
    }
}
