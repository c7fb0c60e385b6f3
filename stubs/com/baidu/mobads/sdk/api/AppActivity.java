// Stand-in for the Baidu mobads SDK's landing-page activity (com.baidu.mobads.sdk.api.AppActivity): only the
// members this app calls.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

public class AppActivity extends Activity {
    public static boolean lpShowWhenLocked = false;

    /**
     * Lets the landing pages opened from a locker show over the keyguard.
     */
    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lpShowWhenLocked) {
            if (Build.VERSION.SDK_INT < 27) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            } else {
                setShowWhenLocked(true);
            }
        }
    }
}
