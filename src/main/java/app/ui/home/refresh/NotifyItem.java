/*
 * Supplies the title, message, button text, images and click action for a notification popup that
 * promotes the WiFi speed-up feature. The texts are read from the activity's string resources,
 * using the WIFI_SPEED entry of Config.FUNCTION. A click goes through getClickListener to
 * openWifiSpeedPage, which restarts the app at the splash screen, records analytics and closes the
 * host activity.
 */
package app.ui.home.refresh;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.wifi.core.analytics.AnalyticsLogger;
import app.abtest.store.AbTestStore;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.splash.SplashActivity;
import com.renmeza.wifi.utils.Config;

import java.util.HashMap;
import java.util.Random;

/**
 * 提示item的转接类
 */
public class NotifyItem implements NotifyPopupItem {

    public Activity activity;

    public NotifyItem(Activity activity){
        this.activity = activity;
    }

    @Override
    public CharSequence getTitle() {
        return activity.getString(R.string.tv_wifi_speed_up);
    }

    @Override
    public CharSequence getStyledTitle() {
        String content = activity.getString(Config.FUNCTION.WIFI_SPEED.dialogTitle);
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Config.FUNCTION.WIFI_SPEED.dialogTitleColor);
        // The colour span covers the whole title, from index 0 to its length.
        spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public CharSequence getMessage() {
        Random random = new Random();
        // nextInt(20) returns 0 to 19, so the shown percentage is 20 to 39; for example a draw of
        // 15 gives "35%".
        int randomPercentage = 20 + random.nextInt(20);
        String content = activity.getString(Config.FUNCTION.WIFI_SPEED.dialogDetail, randomPercentage + "%");
        SpannableString spanString = new SpannableString(content);
        return spanString;
    }

    @Override
    public String getButtonText() {
        return activity.getString(Config.FUNCTION.WIFI_SPEED.dialogBtn);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_wifijs;
    }

    @Override
    public int getBannerImageRes() {
        return R.mipmap.img_tc_wljs;
    }

    @Override
    public void openWifiSpeedPage() {
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the current task's activities, so the splash
        // screen starts as the root of a fresh task. The extras tell it which function to open.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data open function", Config.FUNCTION.WIFI_SPEED.id);
        intent.putExtra("data_enter_outside", true);
        activity.startActivity(intent);

        // Only the first click stores its time
        if(!AbTestStore.isRamCleanDone()) {
            AbTestStore.setRamCleanDone(true);
            AbTestStore.putLong("click_clean_ram_time", System.currentTimeMillis());
        }
        // The event is logged on every click, unlike the stored time, which is written only once.
        HashMap<String,Object> params = new HashMap<>();
        params.put("notify_type_new","4");
        AnalyticsLogger.logEvent("click_outer_notify",params);
        // The host activity finishes last, after the intent has started and the event has been
        // logged.
        activity.finish();
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Each call builds a new listener, and that listener only delegates to openWifiSpeedPage.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWifiSpeedPage();
            }
        };
    }
}
