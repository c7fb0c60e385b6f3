/*
 * App-lock screen that sets only the plain toolbar layout, titled with the app-lock function name;
 * BaseActivity's onCreate runs first.
 */
package com.renmeza.wifi.lock.activities.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;

public class SplashLockActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_toolbar);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.function_app_lock);
    }
}
