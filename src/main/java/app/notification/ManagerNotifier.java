/*
 * Shows a persistent notification with shortcut buttons and turns taps on them into app launches,
 * and it also logs analytics events from screen-monitor timer callbacks. createManagerNotification
 * builds the layout, gives each button a broadcast PendingIntent from NotificationHelper,
 * registers clickReceiver for that action and posts the notification. clickReceiver then maps the
 * tapped view id to a function and starts MainActivity or SplashActivity with it. The static
 * instance field lets the setup run only once per process, so clickReceiver hears taps only after
 * that first call.
 */
package app.notification;

import app.wifi.core.analytics.AnalyticsLogger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.receiver.AlarmReceiver;
import com.renmeza.wifi.receiver.BatteryStatusReceiver;
import com.renmeza.wifi.receiver.PackageRecerver;
import com.renmeza.wifi.receiver.UserActionReceiver;
import com.renmeza.wifi.screen.cleanNotification.NotificationCleanActivity;
import com.renmeza.wifi.screen.junkfile.JunkFileActivity;
import com.renmeza.wifi.screen.main.MainActivity;
import com.renmeza.wifi.screen.phoneboost.PhoneBoostActivity;
import com.renmeza.wifi.screen.splash.SplashActivity;
import com.renmeza.wifi.screen.wifispeedup.WifiSpeedUpActivity;
import com.renmeza.wifi.utils.Config;

import defpackage.ScreenMonitor;

public class ManagerNotifier implements ScreenMonitor.ScreenMonitorListener {
    public Context context;

    /**
     * Stays false until the first timer callback and gates the one-time start events logged there.
     */
    public boolean monitorStarted;
    /**
     * Set by the first createManagerNotification call and never cleared here, so every later call,
     * on any object, returns without doing anything.
     */
    public static ManagerNotifier instance;

    public BatteryStatusReceiver batteryReceiver;
    public PackageRecerver packageReceiver;
    public UserActionReceiver userActionReceiver;

    public AlarmReceiver alarmReceiver;
    public NotificationManager notificationManager;
    /**
     * Counts screen-on timer ticks since the last heart_rate event and goes back to zero at 12.
     */
    public int heartRateCount = 0;


    public ManagerNotifier(Context context) {
        this.context = context;
        new Handler(Looper.getMainLooper());
        monitorStarted = false;
    }


    /**
     * Handles taps from the shortcut buttons and from the clean notification's tv_clean_spam
     * button, all sent with the action registered in createManagerNotification.
     */
    public BroadcastReceiver clickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which matches no case, so function stays null and isStart
            // false, and the app is opened with no function extra.
            int id = intent.getIntExtra("extra_click_button", -1);
            Config.FUNCTION function = null;
            boolean isStart = false;
            switch (id) {
                // ll_text carries no function, so it opens the app plainly and is skipped only
                // when MainActivity is already on top.
                case R.id.ll_text:
                    if (CleanMasterApp.instance.getTopActivity() instanceof MainActivity) {
                        isStart = true;
                    }
                    break;
                case R.id.ll_cleanup:
                    isStart = CleanMasterApp.instance.getTopActivity() instanceof JunkFileActivity;
                    function = Config.FUNCTION.JUNK_FILES;
                    break;
                // The boost and pin buttons both use PhoneBoostActivity and are told apart by its
                // function field. Tapping ll_boost while that screen runs POWER_SAVING gives
                // isStart false, so the app is opened again with PHONE_BOOST.
                case R.id.ll_boost:
                    isStart = CleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity
                            && ((PhoneBoostActivity) CleanMasterApp.instance.getTopActivity()).function == Config.FUNCTION.PHONE_BOOST;
                    function = Config.FUNCTION.PHONE_BOOST;
                    break;
                case R.id.ll_cooldown:
                    isStart = CleanMasterApp.instance.getTopActivity() instanceof WifiSpeedUpActivity;
                    function = Config.FUNCTION.WIFI_SPEED;
                    break;
                case R.id.ll_pin:
                    isStart = CleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity
                            && ((PhoneBoostActivity) CleanMasterApp.instance.getTopActivity()).function == Config.FUNCTION.POWER_SAVING;
                    function = Config.FUNCTION.POWER_SAVING;
                    break;
                case R.id.tv_clean_spam:
                    isStart = CleanMasterApp.instance.getTopActivity() instanceof NotificationCleanActivity;
                    function = Config.FUNCTION.NOTIFICATION_MANAGER;
                    break;
            }

            // Skip launching only when the target screen is already on top
            boolean isExecute = CleanMasterApp.inForeground ? isStart : false;
            if (!isExecute) {
                Intent i;
                // In the foreground, CLEAR_TOP brings the existing MainActivity forward and drops
                // the activities above it. Otherwise SplashActivity starts in a fresh task because
                // of CLEAR_TASK. NEW_TASK is required when starting from a context that is not an
                // activity.
                if (CleanMasterApp.inForeground) {
                    i = new Intent(ManagerNotifier.this.context, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    i = new Intent(ManagerNotifier.this.context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                if (function != null) {
                    // The launched screen reads the function id from this key. Taps with no
                    // function send no extra.
                    i.putExtra("data open function", function.id);
                }
                ManagerNotifier.this.context.startActivity(i);
            }
            // Collapses the notification shade so the opened screen can be seen. It runs on every
            // tap, including taps that launch nothing.
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);
        }
    };

    public final void createManagerNotification() {
        if (instance == null) {
            instance = this;
            Context context = this.context;
            this.notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later a channel must exist before posting. The id "1000" must match
            // the channel id passed to the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name =context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_LOW; //Set the importance level
                NotificationChannel mChannel = new NotificationChannel("1000", name, importance);
                this.notificationManager.createNotificationChannel(mChannel);
            }
            NotificationManager manager = notificationManager;
            if (manager != null) {
                Notification notification = null;
                // Only five buttons are wired here. The tv_clean_spam tap comes from
                // NotificationHelper's clean notification.
                RemoteViews remoteViewsmanager = new RemoteViews(context.getPackageName(), R.layout.layout_notification_manager);
                remoteViewsmanager.setOnClickPendingIntent(R.id.ll_text, NotificationHelper.getInstance().createClickIntent(context, R.id.ll_text));
                remoteViewsmanager.setOnClickPendingIntent(R.id.ll_cleanup, NotificationHelper.getInstance().createClickIntent(context, R.id.ll_cleanup));
                remoteViewsmanager.setOnClickPendingIntent(R.id.ll_boost, NotificationHelper.getInstance().createClickIntent(context, R.id.ll_boost));
                remoteViewsmanager.setOnClickPendingIntent(R.id.ll_cooldown, NotificationHelper.getInstance().createClickIntent(context, R.id.ll_cooldown));
                remoteViewsmanager.setOnClickPendingIntent(R.id.ll_pin, NotificationHelper.getInstance().createClickIntent(context, R.id.ll_pin));

                //Create the manager notification
                notification = new NotificationCompat.Builder(context,"1000")
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.mipmap.logo_tzl).setCustomContentView(remoteViewsmanager)
                        .setSound(null)
                        .setPriority(Notification.PRIORITY_MAX)
                        .build();
                //Register click receiver
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com_renmeza_wifi_acction_click_notification");
                // Unregistering first keeps the receiver from being registered twice. When it is
                // not registered yet, the call throws and the exception is swallowed.
                try {
                    context.unregisterReceiver(clickReceiver);
                } catch (Exception ignored) {

                }
                context.registerReceiver(clickReceiver, intentFilter);
                // Notification id 1000 is fixed, so posting again replaces this notification and
                // does not add a second one.
                manager.notify(1000, notification);
            }
        }
    }

    @Override
    public void onScreenStatusChanged(boolean isScreenOn) {
    }

    /**
     * The first call logs the start event and one heart_rate. After that, only screen-on calls
     * count: ticks 1 to 11 log nothing, the 12th logs heart_rate and resets to 0, and screen-off
     * ticks neither count nor reset.
     */
    @Override
    public void onScreenMonitorTimer(boolean isScreenOn) {
        if (!monitorStarted) {
            AnalyticsLogger.logEvent("service_start_monitor", null);
            AnalyticsLogger.logEvent("heart_rate", null);
            monitorStarted = true;
        }
        if(isScreenOn){
            heartRateCount++;
            if (heartRateCount == 12) {
                heartRateCount = 0;
                AnalyticsLogger.logEvent("heart_rate", null);
            }
        }
    }
}
