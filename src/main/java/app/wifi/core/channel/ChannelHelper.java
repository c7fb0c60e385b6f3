/*
 * Builds the app's channel string from the packaged channel, falling back to "zb-2" when none is
 * found, and appends AB-test types after an underscore. getChannelId calls loadChannel, adds the
 * current AB-test type and logs the result. isSiteChannel and isWlkChannel both test that combined
 * string. A "wlk-2" channel can therefore carry two suffixes: the stored type added in
 * loadChannel, then the current type added in getChannelId.
 */
package app.wifi.core.channel;

import app.common.lang.text.TextFormatHelper;
import app.sdk.channel.reader.ChannelReader;
import app.abtest.store.AbTestManager;
import app.abtest.store.AbTestStore;
import app.wifi.core.log.AbLogger;

import android.text.TextUtils;

import org.litepal.LitePalApplication;

/**
 * 渠道号帮助类
 */
public class ChannelHelper {
    public static boolean channelEnabled = true;

    public static boolean isSiteChannel() {
        String id = getChannelId();
        // The test matches "site" anywhere in the id, including inside an appended AB-test type.
        if (id.contains("site")) {
            return true;
        }
        return false;
    }

    public static String getChannelId() {
        String channelId = loadChannel();
        String abTestType = AbTestManager.getAbTestType();
        if (!TextUtils.isEmpty(abTestType)) {
            channelId = TextFormatHelper.concat(channelId, "_", abTestType);
        }

        AbLogger.log("CHANNEL", "Channel id is " + channelId);
        return channelId;
    }

    public static boolean isWlkChannel() {
        String channel = getChannelId();
        if (channel.startsWith("wlk-2")) {
            return true;
        }

        return false;
    }

    public static String loadChannel() {
        String channel = ChannelReader.getChannel(LitePalApplication.getContext());
        if (TextUtils.isEmpty(channel)) {
            channel = "zb-2";
        }

        // Only channels starting with "wlk-2" get the stored AB-test type here. Every other
        // channel, including the "zb-2" fallback, is returned unchanged.
        if (channel.startsWith("wlk-2")) {
            String abType = AbTestManager.getStoredAbTestType();
            if (!TextUtils.isEmpty(abType)) {
                channel = TextFormatHelper.concat(channel, "_", abType);
            }
        }

        return channel;
    }

}
