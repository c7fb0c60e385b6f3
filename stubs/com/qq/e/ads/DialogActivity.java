/*
 * Stand-in for the GDT (Tencent) ad SDK's activity of this name. The app only names it, to keep
 * its splash and its foreground count away from ad screens; no ad SDK runs here, so nothing
 * starts it.
 */
package com.qq.e.ads;

import android.app.Activity;

public class DialogActivity extends Activity {
}
