package app.core.module.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.Random;

import org.litepal.LitePalApplication;

/**
 * UI helpers: dp to px, size texts, colour fades and app icons.
 */
public class UiUtils {

    public static int dp(float dp) {
        return Math.round(dp * LitePalApplication.getContext().getResources().getDisplayMetrics().density);
    }

    /** "1.5MB" for 1.5 MB; bytes below 1 KB are shown in B. */
    public static String formatSize(long bytes) {
        String[] size = splitSize(bytes);
        return size[0] + size[1];
    }

    /** Puts the number of the size into value and its unit into unit. */
    public static void showSize(long bytes, TextView value, TextView unit) {
        String[] size = splitSize(bytes);
        value.setText(size[0]);
        unit.setText(size[1]);
    }

    private static String[] splitSize(long bytes) {
        if (bytes < 1024) {
            return new String[]{String.valueOf(Math.max(bytes, 0)), "B"};
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new String[]{String.format(Locale.US, "%.1f", value), units[i]};
    }

    /** Fades the background of view from one colour to another. */
    public static void animateColor(int from, int to, long duration, View view) {
        ValueAnimator animator = ValueAnimator.ofArgb(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> view.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dp(48);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dp(48);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The icon of the given package, or this app's icon when that package is not installed. */
    public static Bitmap loadAppIcon(Context context, String packageName) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        }
        return drawableToBitmap(context, icon);
    }

    /** The delay of a reminder alarm in ms: 1 to 30 minutes at random. */
    public static long randomAlarmDelay(boolean random) {
        return (new Random().nextInt(30) + 1) * 60 * 1000L;
    }
}
