// Stand-in for the Baidu mobads SDK's shell activity (com.baidu.mobads.sdk.api.BdShellActivity): the app only
// names the class, to keep its splash from covering SDK screens.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class BdShellActivity extends Activity {
}
