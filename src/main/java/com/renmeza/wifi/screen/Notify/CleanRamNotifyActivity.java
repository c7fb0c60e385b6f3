/*
 * Fills the popup layout's banner, icon, plain and styled titles, message and button from a
 * NotifyItem. All text, images and the click behaviour come from that item, and the activity only
 * binds them to views.
 */
package com.renmeza.wifi.screen.Notify;

import app.ui.home.refresh.NotifyItem;
import app.ui.home.refresh.NotifyPopupItem;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renmeza.wifi.R;

/**
 * The outer popup: shows the Wi-Fi speed-up item; its button opens the function through the splash.
 */
public class CleanRamNotifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_ram_notify);
        // The item is held through the NotifyPopupItem type, so only that type's getters are used
        // by the binding lines below.
        NotifyPopupItem item = new NotifyItem(this);
        ((ImageView) findViewById(R.id.im_banner)).setImageResource(item.getBannerImageRes());
        ((ImageView) findViewById(R.id.im_icon)).setImageResource(item.getIconRes());
        ((TextView) findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tv_styled_title)).setText(item.getStyledTitle());
        ((TextView) findViewById(R.id.tv_message)).setText(item.getMessage());
        Button button = findViewById(R.id.btn_action);
        button.setText(item.getButtonText());
        // The button's action is decided by the item's listener, not by this activity.
        button.setOnClickListener(item.getClickListener());
    }
}
