/*
 * Shows a short toast through LitePal's application context, so no activity is needed.
 */
package com.app.core.common.util;

import android.widget.Toast;

import org.litepal.LitePalApplication;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(LitePalApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
