/*
 * Stand-in for the maker's ad library (com.wolike.ads) AdsActivity, the screen its own ads show
 * in. The app only names it (left out of its foreground count); nothing starts it here.
 */
package com.wolike.ads;

import android.app.Activity;

public class AdsActivity extends Activity {
}
