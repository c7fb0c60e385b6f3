/*
 * Plays the guide entrance: the guide view fades in over 800 ms, and
 * NotificationCleanGuildAnimListener, given this activity, can build further fades with
 * createIconAnimator for the seven icon views. The start button calls requestNotificationListener
 * and, in its callback, opens the notification manager function and closes the guide.
 */
package com.renmeza.wifi.screen.cleanNotification;

import app.dalnerio.listener.NotificationCleanGuildAnimListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.utils.Config;

/**
 * Guide of notification clean: the guide image fades in, then the notification icons; the button
 * asks for notification access and opens the function.
 */
public class NotificationCleanGuildActivity extends BaseActivity {
    public View mIvGuide;
    public View mIvStart00;
    public View mIvStart01;
    public View mIvStart02;
    public View mIvStart10;
    public View mIvStart11;
    public View mIvStart12;
    public View mIvStart13;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guild);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.function_notification_manager);
        mIvGuide = findViewById(R.id.iv_guide);
        mIvStart00 = findViewById(R.id.iv_start_00);
        mIvStart01 = findViewById(R.id.iv_start_01);
        mIvStart02 = findViewById(R.id.iv_start_02);
        mIvStart10 = findViewById(R.id.iv_start_10);
        mIvStart11 = findViewById(R.id.iv_start_11);
        mIvStart12 = findViewById(R.id.iv_start_12);
        mIvStart13 = findViewById(R.id.iv_start_13);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            try {
                // The callback has to return a value, hence return null; it opens the function
                // first and then calls finish, so the guide does not stay on the back stack.
                requestNotificationListener(() -> {
                    openFunction(Config.FUNCTION.NOTIFICATION_MANAGER);
                    finish();
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        Animator guideAnimator = ObjectAnimator.ofFloat(mIvGuide, View.ALPHA, 0f, 1f).setDuration(800L);
        guideAnimator.addListener(new NotificationCleanGuildAnimListener(this));
        guideAnimator.start();
    }

    /**
     * Returns an unstarted fade from alpha 0 to 1 over 500 ms that begins after delayMs; a caller
     * staggers icons by giving increasing delays, such as 0, 100 and 200 ms for three icons.
     */
    public Animator createIconAnimator(View icon, long delayMs) {
        Animator animator = ObjectAnimator.ofFloat(icon, View.ALPHA, 0f, 1f).setDuration(500L);
        animator.setStartDelay(delayMs);
        return animator;
    }
}
