/*
 * Drives attribution reporting through AttributServerApi and keeps its state in static fields and
 * the AbTestStore preferences. When the server accepts an install or open report, the
 * APP_IS_ACTIVATION_SUCCESS flag is set and the attributed user is fetched. That user is saved
 * both as JSON under attr_user_info and in AttrUserInfo. The stored callback then fires on the
 * main thread. A timer repeats the install report until that flag is set or an hour has passed,
 * and event reports only log their result.
 */
package com.renmeza.wifi.network.attribution;

import app.abtest.store.AbTestStore;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.renmeza.wifi.network.attribution.entity.AttrUserInfo;
import com.renmeza.wifi.network.attribution.entity.EventAddBean;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
     * 60 * 60000 ms is 3,600,000 ms, one hour counted from the install time; repeatTime is 5 *
     * 60000 = 300,000 ms, five minutes.
     */
    public static long REPEAT_TIMEEND = 60 * 60000;
    public long repeatTime = 5*60000;


    public static String TAG = AttributionManage.class.getSimpleName();
    public static String KEY = "AES_KEY_PLACEHOLDER";
    public static String PACKAGE_NAME = "";


    public static Disposable mSingle;
    public static volatile AttributionManage mAttributionManage;

    /**
     * Lazily creates one shared instance with double-checked locking; the volatile field keeps
     * another thread from seeing a half-built object.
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

    /**
     * Stores the user in two places, as JSON under attr_user_info in the preferences and as the
     * in-memory AttrUserInfo instance; synchronized keeps concurrent callers from interleaving the
     * two steps.
     */
    public static synchronized void initAttrUserInfo(AttrUserInfo attrUserInfo){
        AbTestStore.prefs.edit().putString("attr_user_info", new Gson().toJson(attrUserInfo)).apply();
        AttrUserInfo.setAttrUserInfo(attrUserInfo);
    }


    @SuppressLint("CheckResult")
    public void eventAdd(String code,String type,String page,
                                String toponid,int topon_network_firm_id,
                                String codeid,String adEcpm) {
        // There is no observeOn, so the reply is parsed and logged on an io thread; failures are
        // only logged, and no caller is told.
        AttributServerApi.eventAdd(code, type, page, toponid, String.valueOf(topon_network_firm_id), codeid, adEcpm)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    EventAddBean bean = new Gson().fromJson(body.string(), EventAddBean.class);
                    Log.i(TAG, "eventAdd " + code + ": " + bean.status + " " + bean.msg);
                }, e -> Log.e(TAG, "eventAdd failed: " + e));
    }

    /**
     * Reports the install (1) or an open (2). A successful reply records the activation and
     * fetches the attributed user; the callback runs through complete(1) in every case.
     */
    @SuppressLint("CheckResult")
    public void userInstallOrOpenAPP(int install,UserInstallCallBack userInstallCallBack) {
        // The callback is kept in a shared field, so each call replaces the one before and the
        // repeat timer reuses the latest.
        mCallBack = userInstallCallBack;
        requestTime = System.currentTimeMillis();
        AttributServerApi.userInstall(install)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    AttrUserInfo reply = new Gson().fromJson(body.string(), AttrUserInfo.class);
                    // Gson yields null for an empty body, hence the null check; a reply that is
                    // not a success skips the user lookup and just completes.
                    if (reply != null && reply.isSuccess()) {
                        AbTestStore.prefs.edit().putBoolean("APP_IS_ACTIVATION_SUCCESS", true).apply();
                        getUserInfo(1);
                    } else {
                        complete(1);
                    }
                }, e -> {
                    Log.e(TAG, "userInstall failed: " + e);
                    complete(1);
                });
    }

    /**
     * Fetches the attributed user and stores it under attr_user_info, then complete(type).
     */
    @SuppressLint("CheckResult")
    public void getUserInfo(int type){
        AttributServerApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    AttrUserInfo info = new Gson().fromJson(body.string(), AttrUserInfo.class);
                    // The user is stored only when data is present, since setUserInfoData reads
                    // data fields whenever a stored instance exists; the type still completes
                    // either way.
                    if (info != null && info.isSuccess() && info.data != null) {
                        initAttrUserInfo(info);
                    }
                    complete(type);
                }, e -> {
                    Log.e(TAG, "getUserInfo failed: " + e);
                    complete(type);
                });
    }

    /**
     * Only type 1 reaches the callback; any other type finishes silently, and a null callback is
     * ignored.
     */
    private void complete(int type) {
        if(type == 1){
            if(mCallBack != null) {
                mCallBack.onComplete();
            }
        }
    }

    /**
     * Reports the activation again every repeatTime, the first WAIT_TIME_AFTER_INIT after this
     * call, until it has succeeded or REPEAT_TIMEEND has passed since the install.
     */
    @SuppressLint("CheckResult")
    public void repeatUserInstallOrOpenAPP() {
        // isRepeat stops a second call from starting another timer while one runs; it is cleared
        // only when the timer stops.
        if (isRepeat) {
            return;
        }
        isRepeat = true;
        // With the defaults, ticks fall at 2 s, 302 s, 602 s and so on after this call, on
        // RxJava's computation scheduler; the 2,000 ms first delay leaves time for mSingle to be
        // assigned before the handler reads it.
        mSingle = Observable.interval(WAIT_TIME_AFTER_INIT, repeatTime, TimeUnit.MILLISECONDS)
                .subscribe(tick -> {
                    if (AbTestStore.prefs.getBoolean("APP_IS_ACTIVATION_SUCCESS", false)
                            || System.currentTimeMillis() - AbTestStore.getInstallTime() > REPEAT_TIMEEND) {
                        isRepeat = false;
                        mSingle.dispose();
                    } else {
                        // Each retry sends install value 1, so its header carries no user fields,
                        // and reuses the callback stored by the last userInstallOrOpenAPP call.
                        userInstallOrOpenAPP(1, mCallBack);
                    }
                });
    }

    public interface UserInstallCallBack{
        void onComplete();
    }

    /**
     * Stays null until userInstallOrOpenAPP sets it, and while it is null, completion does
     * nothing.
     */
    public UserInstallCallBack mCallBack;

}
