/*
 * Holds an attribution user record from the server, made of a status, a txt message and a
 * DataBean, plus one process-wide cached copy. getInstance fills the cache lazily through
 * getAttrUserInfo, which parses JSON stored under the preference key "attr_user_info" with Gson.
 * setAttrUserInfo replaces the cache outright. When nothing is stored, the lookup asks
 * AttributionManage to fetch the user info and still returns null, so the cache stays empty and a
 * later getInstance call tries again.
 */
package com.renmeza.wifi.network.attribution.entity;

import app.abtest.store.AbTestStore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmeza.wifi.network.attribution.AttributionManage;

import java.io.Serializable;

//归因用户信息
public class AttrUserInfo implements Serializable {

    /**
     * Only the exact string "success" makes isSuccess true; any other value, including null,
     * counts as failure.
     */
    public String status;//success
    public String txt;
    public DataBean data;

    /**
     * Shared cache read by getInstance; it stays null until a stored record parses or
     * setAttrUserInfo is called, and since it is public it can also be assigned directly.
     */
    public static AttrUserInfo mAttrUserInfo;

    //用户信息
    public static AttrUserInfo getAttrUserInfo() {
        // The empty default means a missing key and an empty stored value both take the fetch
        // branch below.
        String userInfoJson = AbTestStore.prefs.getString("attr_user_info", "");
        // Only an empty stored value triggers AttributionManage.getUserInfo(1); whatever that call
        // does, this method still falls through and returns null.
        if (!TextUtils.isEmpty(userInfoJson)) {
            AttrUserInfo entity = null;
            // Gson maps JSON keys onto the field names of this class and DataBean, so renaming a
            // field such as android_id stops that key from being read. Malformed JSON is swallowed
            // here, leaving entity null, and null is returned without any fetch, unlike the empty
            // case.
            try {
                entity = new Gson().fromJson(userInfoJson, AttrUserInfo.class);
            } catch (Exception ex) {
            }
            if (entity != null) {
                return entity;
            }
        } else {
//如果之前没有，主动获取一次
            AttributionManage.getInstance().getUserInfo(1);
        }
        return null;
    }

    /**
     * The double check under the class monitor keeps concurrent first callers from running the
     * preference lookup at the same time. A null result is not cached, so while nothing is stored
     * every call repeats the lookup and the fetch request.
     */
    public static AttrUserInfo getInstance() {
        if (mAttrUserInfo == null) {
            synchronized (AttrUserInfo.class) {
                if (mAttrUserInfo == null) {
                    mAttrUserInfo = getAttrUserInfo();
                }
            }
        }
        return mAttrUserInfo;
    }

    /**
     * Replaces only the in-memory cache; the "attr_user_info" preference is not written here, so a
     * direct call to getAttrUserInfo still returns the stored copy.
     */
    public static void setAttrUserInfo(AttrUserInfo mAttrUserInfo) {
        AttrUserInfo.mAttrUserInfo = mAttrUserInfo;
    }

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getTxt() {
        return txt;
    }

    public boolean isSuccess() {
        if ("success".equals(this.status)) {
            return true;
        } else {
            return false;
        }
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public String toString() {
        return "AttrUserInfo{" +
                "status='" + status + '\'' +
                ", txt='" + txt + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Record nested under the "data" key of the stored JSON; getAttrUserInfo fills its fields from
     * JSON keys with the same names.
     */
    public static class DataBean implements Serializable {

        public String id;
        public String android_id;
        public String created_time;
        public String channel;
        public String agent;
        public String media;
        public String status;
        public String clickid;
        /**
         * Declared as an int, so a non-numeric value for this key makes Gson throw, and
         * getAttrUserInfo then returns null for the whole record.
         */
        public int tkip;
        public String packagename;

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

        public String getCreated_time() {
            return created_time;
        }

        public String getId() {
            return id;
        }

        public String getMedia() {
            return media;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getStatus() {
            return status;
        }

        public int getTkip() {
            return tkip;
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

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTkip(int tkip) {
            this.tkip = tkip;
        }

        @Override
        public String toString() {
            // tkip is printed inside quotes like the string fields, so a zero shows as '0'.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", android_id='" + android_id + '\'' +
                    ", created_time='" + created_time + '\'' +
                    ", channel='" + channel + '\'' +
                    ", agent='" + agent + '\'' +
                    ", media='" + media + '\'' +
                    ", status='" + status + '\'' +
                    ", clickid='" + clickid + '\'' +
                    ", tkip='" + tkip + '\'' +
                    ", packagename='" + packagename + '\'' +
                    '}';
        }
    }

}
