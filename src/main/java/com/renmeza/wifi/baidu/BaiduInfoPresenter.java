/*
 * Plain holder of the inputs for one content-feed request. The constructor takes context, sid,
 * channel and listener, while fontSize and darkMode keep their defaults until changed. CpuChannel
 * pairs each channel name with its int id, read through getValue.
 */
package com.renmeza.wifi.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;

/**
 * Settings of one Baidu content-feed request: app sid, channel, listener, landing-page font size
 * and dark mode, and the feed view made from them.
 */
public class BaiduInfoPresenter {
    public Context context;
    public String appSid;
    public int channel;
    public CpuAdView.CpuAdViewInternalStatusListener listener;
    /**
     * Null after construction; this class does not create it.
     */
    public CpuAdView cpuAdView;
    public CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
    public boolean darkMode = false;

    public BaiduInfoPresenter(Context context, String appSid, int channel, CpuAdView.CpuAdViewInternalStatusListener listener) {
        this.context = context;
        this.appSid = appSid;
        this.channel = channel;
        this.listener = listener;
    }

    /**
     * Baidu content channel ids.
     */
    public enum CpuChannel {
        CHANNEL_RECOMMEND(1022),
        CHANNEL_ENTERTAINMENT(1001),
        CHANNEL_VIDEO(1057),
        CHANNEL_HOTNEWS(1090),
        CHANNEL_HEALTH(1043),
        CHANNEL_SOLDIER(1012),
        CHANNEL_BABY(1042),
        CHANNEL_LIFE(1035),
        CHANNEL_GAME(1040),
        CHANNEL_CAR(1007),
        CHANNEL_FINANCE(1006),
        CHANNEL_SCIENCE(1013),
        CHANNEL_HOTSPOT(1021),
        CHANNEL_SPORT(1002),
        CHANNEL_JOKE(1025);

        public final int value;

        CpuChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
