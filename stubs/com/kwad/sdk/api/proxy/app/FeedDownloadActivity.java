/*
 * Stand-in for the Kuaishou ad SDK's activity of this name. The app only names it, to keep its
 * splash and its foreground count away from ad screens; no ad SDK runs here, so nothing starts
 * it.
 */
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class FeedDownloadActivity extends Activity {
}
