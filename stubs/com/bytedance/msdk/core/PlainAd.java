// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): what every stand-in ad is made of.
// One plain ad: its texts are built from the slot id, its picture is one solid colour, nothing
// comes from a network. Clicks open the stand-in's landing page (TTDelegateActivity).
package com.bytedance.msdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.activity.TTDelegateActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class PlainAd {
    public static final int COLOR = 0xFF3D7BF2;
    /** The stand-in is its own network: platform id 1, no bidding price. */
    public static final int NETWORK_PLATFORM_ID = 1;
    public static final String PRE_ECPM = "0";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static String title(String slotId) {
        return "Ad " + slotId;
    }

    public static String description(String slotId) {
        return "A plain ad for slot " + slotId;
    }

    public static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOR);
        return bitmap;
    }

    /** The picture as a file: URL in the app's cache folder, written on first use. */
    public static String imageUrl(Context context, int width, int height) {
        if (width <= 0) width = 640;
        if (height <= 0) height = width * 9 / 16;
        File file = new File(context.getCacheDir(), "gm_ad_" + width + "x" + height + ".png");
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                image(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }

    /** Picture, title and description of the ad for slotId, one under the other. */
    public static LinearLayout view(Context context, String slotId, int width) {
        if (width <= 0) width = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageBitmap(image(width, width * 9 / 16));
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 9 / 16));
        TextView title = new TextView(context);
        title.setText(title(slotId));
        title.setTextColor(Color.BLACK);
        root.addView(title);
        TextView desc = new TextView(context);
        desc.setText(description(slotId));
        desc.setTextColor(Color.DKGRAY);
        root.addView(desc);
        return root;
    }

    /** Runs once, on the main looper, when view is first attached to a window. */
    public static void onFirstAttach(final View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void openLanding(Context context, String slotId) {
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.putExtra(TTDelegateActivity.EXTRA_SLOT, slotId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
