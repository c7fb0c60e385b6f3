package com.renmeza.wifi.network.attribution.utils;

/**
 * Codes of /event/add: the event (code) and the page it happened on (parm1).
 */
public class EventAddCode {
    public static final String AD_SHOW_PAGE = "ad_show";
    public static final String AD_CLICK_ACTION = "ad_click";

    public static final String PARM1_REWARD_VIDEO = "reward_video";
    public static final String PARM1_PERSIONAL_NATIVE = "persional_native";
    public static final String PARM1_HOME_NATIVE = "home_native";
    public static final String PARM1_BAIDU = "baidu";
}
