/*
 * Registers itself in CallbackHub for the page's lifetime, so a RewardSlotEntry result can open
 * WeChat clean. It builds a RewardAdLoader with its listener, cache reference and privacy link
 * opener. It then loads at once if the mediation SDK's config is ready; otherwise it registers the
 * loader's config callback.
 */
package com.renmeza.wifi.screen.cyvobex;

import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.RewardAdLoader;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.callback.ValueCallback;
import app.ad.gromore.slot.model.RewardSlotEntry;
import app.cyvobex.listener.RewardVideoAdListener;
import app.cyvobex.listener.RewardVideoCacheRef;
import app.cyvobex.listener.RewardVideoPrivacyLinkOpener;

import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.utils.Config;

/**
 * The gate in front of WeChat clean: it loads a rewarded video, plays it when asked, and opens
 * WeChat clean once the reward is verified (RewardVideoAdListener stores "wechat_unlocked"). A
 * video that cannot be loaded does not block the way.
 */
public class RewardVideoPage extends BaseActivity implements ValueCallback {
    public static final String SLOT_ID = "YOUR_REWARD_SLOT_ID";

    /**
     * Both flags are set from outside this class; while neither is true, the watch button does
     * nothing.
     */
    public boolean adLoaded;
    public boolean adError;
    /**
     * Makes openScan run once only, so a reward result and an error path cannot both open the
     * scan.
     */
    public boolean scanOpened;
    public RewardAdLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video_page);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.wechat_clean);
        findViewById(R.id.btn_watch_video).setOnClickListener(v -> watch());
        CallbackHub.getInstance().callbacks.add(this);

        loader = new RewardAdLoader(this, SLOT_ID, new RewardVideoAdListener(this));
        loader.rewardCacheRef = new RewardVideoCacheRef(this);
        loader.slotConfig = new RewardVideoPrivacyLinkOpener(this);
        AdConfig.init();
        if (GMMediationAdSdk.configLoadSuccess()) {
            loader.loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(loader.settingCallback);
        }
    }

    public void watch() {
        if (adLoaded) {
            loader.showAd();
        } else if (adError) {
            openScan();
            finish();
        }
    }

    public void openScan() {
        if (!scanOpened) {
            scanOpened = true;
            WeChatJunkScanActivity.start(this, Config.FUNCTION.WE_CHAT_CLEAN, false);
        }
    }

    @Override
    public void onResult(Object value) {
        // Other values dispatched through the hub, such as SelectedSizeEvent, are ignored.
        if (value instanceof RewardSlotEntry) {
            openScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the page here keeps the hub from holding and calling a destroyed activity.
        CallbackHub.getInstance().callbacks.remove(this);
    }
}
