/*
 * Stand-in for the Pangle download library's activity of this name. The app only names it, to
 * keep its splash and its foreground count away from ad screens; no ad SDK runs here, so nothing
 * starts it.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

public class AppDetailInfoActivity extends Activity {
}
