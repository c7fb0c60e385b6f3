/*
 * Uses the plain toolbar layout and picks its title from the settings action that arrives in the
 * "action" extra.
 */
package com.renmeza.wifi.screen.guildPermission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;

/**
 * Shown over the system settings page that start() was given, titled with the permission to allow.
 */
public class GuildPermissionActivity extends BaseActivity {

    /**
     * The action should be one of the Settings action constants checked in onCreate. Any other
     * value, or none, gets the usage title.
     */
    public static void start(Activity activity, String action) {
        Intent intent = new Intent(activity, GuildPermissionActivity.class);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_toolbar);
        String action = getIntent().getStringExtra("action");
        int title = R.string.guild_permission_usage;
        // Calling equals on the constant means a missing extra, which reads as null, falls through
        // instead of throwing.
        if (Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(action)) {
            title = R.string.guild_permission_notification;
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            title = R.string.guild_permission_overlay;
        } else if (Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(action)) {
            title = R.string.guild_permission_write_settings;
        }
        ((TextView) findViewById(R.id.tv_toolbar)).setText(title);
    }
}
