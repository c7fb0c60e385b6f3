package com.renmeza.wifi.screen.smartCharger;

import app.core.main.task.RunningAppsTask;
import app.ui.smartcharger.SmartChargerBoostCallback;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.widget.PowerScanView;

/**
 * The battery-use step started when the charger is plugged in: lists the running apps, then kills
 * them and opens the smart charger.
 */
public class SmartChargerBoostActivity extends BaseActivity {
    public PowerScanView mPinChargerView;
    public boolean functionOpened;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger_boost);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.function_smart_charge);
        mPinChargerView = findViewById(R.id.pinChargerView);
        new RunningAppsTask(new SmartChargerBoostCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
