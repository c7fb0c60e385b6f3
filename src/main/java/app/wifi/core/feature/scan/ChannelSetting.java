package app.wifi.core.feature.scan;

/** Copy of ChannelHelper.channelEnabled, set once when the app starts. */
public class ChannelSetting {
    public static boolean channelEnabled = true;
}
