/*
 * Builds and posts the app's other notifications: alarm-style prompts picked by a numeric type and
 * a clean notification that shows another app's icon and a count. It also makes the broadcast
 * PendingIntents used by those buttons and by ManagerNotifier's shortcut buttons. Taps made
 * through createClickIntent reach the receiver that ManagerNotifier registers, while alarm
 * notifications open MainActivity directly through an activity PendingIntent. The helper holds no
 * state, so each method works only from its arguments and the application context.
 */
package app.notification;

import app.core.module.util.UiUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.core.app.NotificationCompat;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.main.MainActivity;
import com.renmeza.wifi.utils.Config;

public class NotificationHelper {
    /**
     * Each call returns a new object. The class has no fields, so nothing is shared between them.
     */
    public static synchronized NotificationHelper getInstance() {
        return new NotificationHelper();
    }

    /**
     * alarmNotif chooses the content and is also used as the PendingIntent request code, the
     * channel id and the notification id.
     */
    public void showAlarmNotification(Context context, int alarmNotif) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification_alarm);
        // A value other than 10004 to 10007 leaves idRes at 0, the layout's default texts and no
        // function extra.
        int idRes = 0;
        if (alarmNotif == 10004) {
            idRes = R.drawable.ic_notifi_small_phone_boost;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.ram_going_full));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_phone_boost));
            contentView.setImageViewBitmap(R.id.im_icon, UiUtils.drawableToBitmap(context,
                    context.getResources().getDrawable(R.drawable.ic_notifi_phone_boost)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.optimize));
            // The alarm branches use the key "alarm open funtion", not the "data open function"
            // key used by the click receiver, so the receiving screen must read this one.
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.PHONE_BOOST.id);
        } else if (alarmNotif == 10005) {
            idRes = R.drawable.ic_notifi_small_cpu_hot;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.phone_is_hot));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_cpu_cleaner));
            contentView.setImageViewBitmap(R.id.im_icon, UiUtils.drawableToBitmap(context,
                    context.getResources().getDrawable(R.drawable.ic_notifi_cpu_hot)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.fix));
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.CPU_COOLER.id);
        } else if (alarmNotif == 10006) {
            idRes = R.drawable.ic_notifi_small_battery_low;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.battery_low));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_save_battery));
            contentView.setImageViewBitmap(R.id.im_icon, UiUtils.drawableToBitmap(context,
                    context.getResources().getDrawable(R.drawable.ic_notifi_battery_low)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.save));
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.POWER_SAVING.id);
        } else if (alarmNotif == 10007) {
            idRes = R.drawable.ic_notifi_small_junk_file;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.detect_junk_file));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_junk_file));
            contentView.setImageViewBitmap(R.id.im_icon, UiUtils.drawableToBitmap(context,
                    context.getResources().getDrawable(R.drawable.ic_notifi_junk_file)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.clean));
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.JUNK_FILES.id);
        }
        // Using alarmNotif as the request code gives each alarm type its own PendingIntent.
        // FLAG_UPDATE_CURRENT makes a repost of the same type replace that intent's extras.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, alarmNotif, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name =context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id is the decimal string of alarmNotif, so 10005 gives "10005". Creating
            // a channel whose id already exists does not fail, so calling this again is allowed.
            NotificationChannel mChannel = new NotificationChannel(alarmNotif+"", name, importance);
            manager.createNotificationChannel(mChannel);
        }
        Notification notification = new NotificationCompat.Builder(context, alarmNotif+"")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setCustomContentView(contentView)
                .setContentIntent(contentIntent)
                .setSmallIcon(idRes).build();

        // Posting with the same id replaces an alarm of that type that is still showing.
        manager.notify(alarmNotif, notification);
    }


    public void cancelNotification(int id){
        // Uses the application context, not a caller's, so it can remove any id this app posted,
        // such as 1000, 10002 or an alarm id.
        NotificationManager manager = (NotificationManager) CleanMasterApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    /**
     * junkSize is only displayed. The statusNotification is used just for its package name, which
     * supplies the icon.
     */
    public void showCleanNotification(StatusBarNotification statusNotification, int junkSize) {
        Context context = CleanMasterApp.instance;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description ="message";
            int importance = NotificationManager.IMPORTANCE_LOW; //Set the importance level
            // The channel id is the app name string, and its user-visible name is the text held in
            // description.
            NotificationChannel mChannel = new NotificationChannel(context.getString(R.string.app_name), description, importance);
            mChannel.enableVibration(true);
            manager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, context.getString(R.string.app_name));
        } else {
            // Before Android O there are no channels, so the builder is made without a channel id.
            builder= new NotificationCompat.Builder(context);
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_clean);
        remoteViews.setImageViewBitmap(R.id.icon_iv, UiUtils.loadAppIcon(context, statusNotification.getPackageName()));
        // String concatenation turns the count into text, so 7 is shown as "7".
        remoteViews.setTextViewText(R.id.tv_content, "" + junkSize);
        // This tap goes through the broadcast and is handled only while ManagerNotifier's
        // clickReceiver is registered, which then opens the NOTIFICATION_MANAGER function.
        remoteViews.setOnClickPendingIntent(R.id.tv_clean_spam, createClickIntent(context, R.id.tv_clean_spam));

        builder.setContent(remoteViews);
        builder.setSmallIcon(R.drawable.ic_notifi_small_hide);
        builder.setAutoCancel(true);
        // The fixed id 10002 means each new clean notification replaces the previous one.
        // Auto-cancel removes it when its content is tapped.
        manager.notify(10002, builder.build());
    }

    /**
     * The action string must match the filter ManagerNotifier registers. The view id is both the
     * extra and the request code, so each button gets a separate PendingIntent instead of sharing
     * one that differs only by extras. The intent names this package and the PendingIntent is
     * immutable, so only this app's receiver gets the click.
     */
    public PendingIntent createClickIntent(Context context, @IdRes int id) {
        Intent intent = new Intent("com_renmeza_wifi_acction_click_notification");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_click_button", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
