/*
 * Drives AttributionManage's install and open reports and a rewarded-video show against a
 * LocalServer. It checks the user the server built, what was stored in AbTestStore prefs, and the
 * fields of the event the show sent. setUp fixes ANDROID_ID to DEVICE and clears the static
 * AttrUserInfo, so no user from an earlier test can satisfy the checks. install() is the shared
 * first step: it reports an install, waits until the callback runs, and returns the server's user
 * for DEVICE.
 */
package com.renmeza.wifi.network.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import app.abtest.store.AbTestStore;
import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.RewardAdCallback;
import app.ad.gromore.reward.RewardAdLoader;
import app.wifi.core.channel.ChannelHelper;

import com.bytedance.msdk.api.activity.TTDelegateActivity;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.google.gson.Gson;
import com.renmeza.wifi.TestSupport;
import com.renmeza.wifi.network.BasehttpModel;
import com.renmeza.wifi.network.attribution.entity.AttrUserInfo;
import com.renmeza.wifi.network.attribution.utils.EventAddCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AttributionManageTest {
    private static final String DEVICE = "android-id-7";
    private LocalServer server;
    private String defaultBaseUrl;

    @Before
    public void setUp() {
        server = LocalServer.start();
        defaultBaseUrl = BasehttpModel.baseUrl;
        BasehttpModel.baseUrl = server.baseUrl();
        // install() reads the server's user under DEVICE, so the device id is set to that same
        // value before any report is made.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        AttrUserInfo.setAttrUserInfo(null);
    }

    @After
    public void tearDown() {
        BasehttpModel.baseUrl = defaultBaseUrl;
        server.stop();
    }

    private LocalServer.User install() {
        // A one-element array is used because the lambda can only capture effectively final locals
        // but still has to flip the flag. waitFor pumps the main looper and sleeps in real time
        // until the flag is true, or fails after 10 s.
        boolean[] released = {false};
        AttributionManage.getInstance().userInstallOrOpenAPP(1, () -> released[0] = true);
        TestSupport.waitFor(() -> released[0]);
        return server.users.get(DEVICE);
    }

    @Test
    public void installReportActivatesStoresTheUserAndReleasesTheCallback() {
        LocalServer.User user = install();

        // The server made the user from the decrypted wb-data header.
        assertNotNull(user);
        assertEquals(ChannelHelper.getChannelId(), user.channel);
        assertEquals(user.channel, user.agent);
        assertEquals(AttributionManage.MEDIA, user.media);
        assertTrue(AbTestStore.prefs.getBoolean("APP_IS_ACTIVATION_SUCCESS", false));
        // /user/info's answer is stored for AttrUserInfo.
        AttrUserInfo stored = new Gson().fromJson(AbTestStore.prefs.getString("attr_user_info", ""), AttrUserInfo.class);
        assertEquals(user.id, stored.data.id);
        assertEquals(user.clickid, stored.data.clickid);
        assertEquals(user.id, AttrUserInfo.getInstance().data.id);

        // An open (install 2) carries the stored user, which the server matches.
        AttributionManage.getInstance().userInstallOrOpenAPP(2, null);
        // The open is sent with a null callback, so there is nothing to wait on locally; the test
        // polls the server's open counter for that user until it reaches 1.
        TestSupport.waitFor(() -> user.opens == 1);
    }

    @Test
    public void rewardVideoShowReportsAnEventWithTheStoredUserAndVerifiesAtTheEnd() {
        LocalServer.User user = install();
        List<String> calls = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardAdLoader loader = new RewardAdLoader(host, "reward-slot-1", recorder(calls));
        loader.rewardCacheRef = new RewardAdLoader.RewardCacheRef() {};
        // AdConfig.init and loadAd are each followed by a looper idle, so work they posted has run
        // before adLoaded is read.
        AdConfig.init();
        TestSupport.idle(0);
        loader.loadAd();
        TestSupport.idle(0);
        assertTrue(loader.adLoaded);

        loader.showAd();
        // Robolectric only records the start that showAd makes, so the test takes that intent and
        // builds the player activity itself.
        Intent shown = shadowOf(host).getNextStartedActivity();
        ActivityController<TTDelegateActivity> ad = Robolectric.buildActivity(TTDelegateActivity.class, shown).setup();
        // waitFor keeps idling and sleeping until the server holds exactly one event. The event
        // must carry the stored user's id, agent and clickid.
        TestSupport.waitFor(() -> server.events.size() == 1);
        Map<String, String> event = server.events.get(0);
        assertEquals(EventAddCode.AD_SHOW_PAGE, event.get("code"));
        assertEquals(EventAddCode.PARM1_REWARD_VIDEO, event.get("parm1"));
        assertEquals("reward-slot-1", event.get("toponid"));
        assertEquals("1", event.get("topon_network_firm_id"));
        assertEquals(user.id, event.get("user_id"));
        assertEquals(user.agent, event.get("agent"));
        assertEquals(user.clickid, event.get("clickid"));

        // The reward must not arrive before playback has run its full length. Idling
        // GMRewardAd.PLAY_MS brings it, and closing the player then adds close, which gives the
        // exact order asserted.
        assertFalse(calls.contains("reward"));
        TestSupport.idle(GMRewardAd.PLAY_MS);
        ad.get().close();
        assertEquals(Arrays.asList("loaded", "show", "reward", "close"), calls);
    }

    /**
     * Records each callback under a short name in call order. A test can then assert the whole
     * sequence, which also proves that unexpected callbacks such as error or showFail never came.
     */
    static RewardAdCallback recorder(List<String> calls) {
        return new RewardAdCallback() {
            public void onAdLoaded() { calls.add("loaded"); }
            public void onAdShow() { calls.add("show"); }
            public void onAdShowFail() { calls.add("showFail"); }
            public void onAdClick() { calls.add("click"); }
            public void onAdClose() { calls.add("close"); }
            public void onRewardVerify() { calls.add("reward"); }
            public void onAdError() { calls.add("error"); }
        };
    }
}
