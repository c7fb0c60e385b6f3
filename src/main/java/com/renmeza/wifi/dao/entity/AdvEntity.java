/*
 * Public fields with no behaviour; every value is a String except time, a long.
 */
package com.renmeza.wifi.dao.entity;

/**
 * One ad record for the ad-upload server (Adupload).
 */
public class AdvEntity {
    public String ad_ecpm;
    public String ad_placement_id;
    public String ad_platform_id;
    public String ad_rit_id;
    public String android_id;
    public String channel_id;
    public String function_id;
    public String imei;
    public String oaid;
    public String pkg_name;
    public String protocol_id;
    public String version;
    public long time;
}
