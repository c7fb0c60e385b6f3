/*
 * Gathers app and device values into one object at construction time, for sending to the
 * attribution server. App constants come from AttributionManage, rom from RomUtil.a(), and
 * timestamp from the current clock. Optional identifiers come from AbTestManager, ChannelHelper,
 * NetUtils and MacUtils, and each stays an empty string when unavailable. agent, clickid and
 * user_id stay empty until a caller sets them, and toString flattens all sixteen fields into one
 * brace-wrapped key:'value' string.
 */
package com.renmeza.wifi.network.attribution.entity;

import app.wifi.core.channel.ChannelHelper;
import app.abtest.store.AbTestManager;

import android.os.Build;
import android.text.TextUtils;

import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.network.attribution.utils.MacUtils;
import com.renmeza.wifi.network.attribution.utils.NetUtils;
import com.wolike.ads.utils.RomUtil;

import java.io.Serializable;

import org.litepal.LitePalApplication;

//用来传递给服务器的请求头信息

public class AttributHeaderData implements Serializable {

    /**
     * All String fields except model start as "", so a value the constructor cannot read reaches
     * toString as an empty value rather than the text null.
     */
    public String packagename = "";//应用ID
    public String sysversionname = "";//版本号 "v1.0.0"
    public String sysversion = "";//版本号 "2"
    public String agent = "";
    public String nettype = "";//链接类型
    public String media = "";//媒体 "oceanengine"
    public String channel = "";
    public String android_id = "";//安卓id
    /**
     * Taken from Build.MODEL when the object is created; the constructor body does not touch it.
     */
    public String model=Build.MODEL;//手机型号
    public String oaid = "";
    public String mac = "";//mac地址
    public String imei = "";//imei号
    public String clickid = "";//点击id
    public String user_id = "";//用户id
    public String timestamp = "";//当前时间戳
    public String rom = "";//厂商


    /**
     * Values assigned before the try block (the app constants, rom and timestamp) are always set.
     * Inside it the sources are read in order and the first exception skips the rest. For example,
     * a failure in MacUtils.getMac leaves mac, oaid and imei empty, while android_id, channel and
     * nettype keep what was already read.
     */
    public AttributHeaderData() {
        packagename = AttributionManage.PACKAGE_NAME;
        sysversionname = AttributionManage.SYSVERSIONNAME;
        sysversion = AttributionManage.SYSVERSION;
        media = AttributionManage.MEDIA;
        rom = RomUtil.a();
        // Milliseconds since the epoch as a decimal string, fixed at construction, so reusing one
        // instance for several requests sends the same timestamp each time.
        timestamp = "" + System.currentTimeMillis();
        try {
            // Each source is called twice, once for the emptiness test and once for the value; if
            // the two calls differ, the second result is the one stored.
            if (!TextUtils.isEmpty(AbTestManager.getAndroidId())) {
                this.android_id = AbTestManager.getAndroidId();
            }
            if (!TextUtils.isEmpty(ChannelHelper.getChannelId())) {
                this.channel = ChannelHelper.getChannelId();
            }
            if (!TextUtils.isEmpty(NetUtils.getNetType())) {
                this.nettype = NetUtils.getNetType();
            }
            // The context comes from LitePalApplication.getContext(); any exception from that call
            // or from getMac lands in the catch below.
            if (!TextUtils.isEmpty(MacUtils.getMac(LitePalApplication.getContext()))) {
                this.mac = MacUtils.getMac(LitePalApplication.getContext());
            }
            // For oaid and imei an empty or null result explicitly assigns "", which matches the
            // initial value; the fields above simply keep their initial "" in that case.
            if (!TextUtils.isEmpty(AbTestManager.getOaid())) {
                this.oaid = AbTestManager.getOaid();
            } else {
                this.oaid = "";
            }
            if (!TextUtils.isEmpty(AbTestManager.getImei())) {
                this.imei = AbTestManager.getImei();
            } else {
                this.imei = "";
            }
        } catch (Exception ex) {//获取失败时保留默认值
        }
    }

    public String getAgent() {
        return agent;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getClickid() {
        return clickid;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getMedia() {
        return media;
    }

    public String getModel() {
        return model;
    }



    public String getNettype() {
        return nettype;
    }

    public String getOaid() {
        return oaid;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getRom() {
        return rom;
    }

    public String getSysversion() {
        return sysversion;
    }

    public String getSysversionname() {
        return sysversionname;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * clickid, agent and user_id are never filled by the constructor, so these setters are the
     * only way they get a value.
     */
    public void setClickid(String clickid) {
        this.clickid = clickid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    /**
     * Overrides the Build.MODEL value captured at construction.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setSysversion(String sysversion) {
        this.sysversion = sysversion;
    }

    public void setSysversionname(String sysversionname) {
        this.sysversionname = sysversionname;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Lists the pairs in field order with bare keys and single-quoted values; quotes inside a
        // value are not escaped.
        return "{" +
                "packagename:'" + packagename + '\'' +
                ", sysversionname:'" + sysversionname + '\'' +
                ", sysversion:'" + sysversion + '\'' +
                ", agent:'" + agent + '\'' +
                ", nettype:'" + nettype + '\'' +
                ", media:'" + media + '\'' +
                ", channel:'" + channel + '\'' +
                ", android_id:'" + android_id + '\'' +
                ", model:'" + model + '\'' +
                ", oaid:'" + oaid + '\'' +
                ", mac:'" + mac + '\'' +
                ", imei:'" + imei + '\'' +
                ", clickid:'" + clickid + '\'' +
                ", user_id:'" + user_id + '\'' +
                ", timestamp:'" + timestamp + '\'' +
                ", rom:'" + rom + '\'' +
                '}';
    }

}
