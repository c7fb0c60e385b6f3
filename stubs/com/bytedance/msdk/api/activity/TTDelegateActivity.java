// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the SDK's own full-screen activity.
// It plays a rewarded video (GMRewardAd.showRewardAd) or shows the landing page of a clicked ad.
package com.bytedance.msdk.api.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.core.PlainAd;

public class TTDelegateActivity extends Activity {
    public static final String EXTRA_SLOT = "gm_slot_id";
    public static final String EXTRA_REWARD = "gm_reward";

    public GMRewardAd rewardAd;
    public boolean completed;

    public final Runnable playEnd = new Runnable() {
        @Override
        public void run() {
            completed = true;
            GMRewardedAdListener listener = rewardAd.listener();
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(rewardAd.rewardItem());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String slotId = getIntent().getStringExtra(EXTRA_SLOT);
        if (getIntent().getBooleanExtra(EXTRA_REWARD, false)) {
            rewardAd = GMRewardAd.showing;
            GMRewardAd.showing = null;
        }
        LinearLayout root = PlainAd.view(this, slotId, 0);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close);
        setContentView(root);
        if (rewardAd != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GMRewardedAdListener listener = rewardAd.listener();
                    if (listener != null) listener.onRewardClick();
                }
            });
            GMRewardedAdListener listener = rewardAd.listener();
            if (listener != null) listener.onRewardedAdShow();
            PlainAd.postDelayed(playEnd, GMRewardAd.PLAY_MS);
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public void close() {
        if (rewardAd != null) {
            GMRewardedAdListener listener = rewardAd.listener();
            if (!completed) {
                PlainAd.cancel(playEnd);
                if (listener != null) listener.onSkippedVideo();
            }
            if (listener != null) listener.onRewardedAdClosed();
            rewardAd = null;
        }
        finish();
    }
}
