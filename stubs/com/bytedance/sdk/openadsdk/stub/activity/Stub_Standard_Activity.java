/*
 * Stand-in for the Pangle (CSJ) ad SDK's activity of this name. The app only names it, to keep
 * its splash and its foreground count away from ad screens; no ad SDK runs here, so nothing
 * starts it.
 */
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Activity extends Activity {
}
