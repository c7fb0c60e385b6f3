// Stand-in for the Baidu mobads SDK's reward-video activity (com.baidu.mobads.sdk.api.MobRewardVideoActivity): the
// app only names the class, to keep its splash from covering SDK screens.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class MobRewardVideoActivity extends Activity {
}
