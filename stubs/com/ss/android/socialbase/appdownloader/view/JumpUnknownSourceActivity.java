/*
 * Stand-in for the Pangle app downloader's activity of this name. The app only names it, to keep
 * its splash and its foreground count away from ad screens; no ad SDK runs here, so nothing
 * starts it.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

public class JumpUnknownSourceActivity extends Activity {
}
