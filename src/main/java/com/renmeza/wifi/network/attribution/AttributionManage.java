package com.renmeza.wifi.network.attribution;

import android.annotation.SuppressLint;

import com.renmeza.wifi.network.attribution.entity.AttrUserInfo;

import reactive.core.handles.TaskHandle;

public class AttributionManage {

    public static final String MEDIA = "oceanengine";
    public static final String ORGANIC = "organic";
    public static final String NON_ORGANIC = "non_organic";
    public static final String SYSVERSION = "2";
    public static final String SYSVERSIONNAME = "v1.0.0";
    public static final int WAIT_TIME_AFTER_INIT = 2000;
    public static long requestTime = 0;


    public static boolean isRepeat = false;
    /**
     * 60 × 60,000 = 3,600,000, one hour in milliseconds.
     */
    public static long REPEAT_TIMEEND = 60 * 60000;
    /**
     * 5 × 60,000 = 300,000, five minutes in milliseconds. This is per instance, unlike the static
     * end time.
     */
    public long repeatTime = 5*60000;


    public static String TAG = AttributionManage.class.getSimpleName();
    /**
     * Key used by AttributServerApi to encrypt every wb-data header.
     */
    public static String KEY = "AES_KEY_PLACEHOLDER";
    public static String PACKAGE_NAME = "";


    public static TaskHandle mSingle;
    public static AttributionManage mAttributionManage;

    /**
     * Created lazily. The lock is taken only while no instance exists yet.
     */
    public static AttributionManage getInstance() {
        if (mAttributionManage == null) {
            synchronized (AttributionManage.class) {
                if (mAttributionManage == null) {
                    mAttributionManage = new AttributionManage();
                }
            }
        }
        return mAttributionManage;
    }

    public static synchronized void initAttrUserInfo(AttrUserInfo attrUserInfo){
    }


    public void eventAdd(String code,String type,String parm1,
                                String toponid,int topon_network_firm_id,
                                String codeid,String adEcpm) {
    }

    public void userInstallOrOpenAPP(int install,UserInstallCallBack userInstallCallBack) {
    }

    public void getUserInfo(int type){

    }

    /**
     * Only type 1 reaches mCallBack, and nothing fires when no callback is set.
     */
    private void complete(int type) {
        if(type == 1){
            if(mCallBack != null) {
                mCallBack.onComplete();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void repeatUserInstallOrOpenAPP() {
    }

    public interface UserInstallCallBack{
        void onComplete();
    }

    public UserInstallCallBack mCallBack;

}
