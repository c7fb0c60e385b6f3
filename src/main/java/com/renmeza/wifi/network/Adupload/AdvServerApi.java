/*
 * Wraps the AdvServer endpoints in static helpers that build each request from plain values. Every
 * helper gets the service from the shared BasehttpModel instance. The two POST helpers fill a
 * BasehttpModel.Builder whose build() becomes the request body, and the caller passes in the sign
 * ready-made. Nothing is subscribed here, so no request is sent until the caller subscribes to the
 * returned Observable.
 */
package com.renmeza.wifi.network.Adupload;

import android.text.TextUtils;

import com.renmeza.wifi.dao.entity.AdvEntity;
import com.renmeza.wifi.network.Adupload.entity.AdvUpload;
import com.renmeza.wifi.network.BasehttpModel;

import io.reactivex.Observable;

import org.json.JSONArray;

/**
 * 上传广告数据接口
 */
public class AdvServerApi {

    /**
     * 渠道包上报接口
     * @pkg_name app包名
     * @imei imei
     * @oaid oaid
     * @android_id android_id
     * @channel_id 渠道id
     * @is_active 是否激活
     * @sign 签名
     */
    public static Observable<AdvUpload> submitAdvChannelId(String pkg_name, String imei, String oaid, String android_id,
                                                               String channel_id, String is_active, String sign, long time){

        // Arguments pass straight into query parameters; Retrofit leaves out any parameter whose
        // value is null, while an empty string is still sent as an empty value.
        return BasehttpModel.getInstance().create(AdvServer.class).submitAdvChannelId(pkg_name,imei,oaid,android_id,channel_id,is_active,sign,time);
    }

    /**
     * 提交广告参数记录
     * @param sign 签名
     * @param advEntity 广告bean类
     */
    public static Observable<AdvUpload> submitAdvParameter(String sign, AdvEntity advEntity){

        AdvServer server = BasehttpModel.getInstance().create(AdvServer.class);
        BasehttpModel.Builder builder = new BasehttpModel.Builder();

        // Each optional field is added only when TextUtils.isEmpty is false, so null and empty
        // fields are left out of the body rather than sent empty; advEntity itself must not be
        // null.
        if(!TextUtils.isEmpty(advEntity.ad_ecpm)){
            builder.addParam("ad_ecpm",advEntity.ad_ecpm);
        }

        if(!TextUtils.isEmpty(advEntity.ad_placement_id)){
            builder.addParam("ad_placement_id",advEntity.ad_placement_id);
        }

        if(!TextUtils.isEmpty(advEntity.ad_platform_id)){
            builder.addParam("ad_platform_id",advEntity.ad_platform_id);
        }

        if(!TextUtils.isEmpty(advEntity.ad_rit_id)){
            builder.addParam("ad_rit_id",advEntity.ad_rit_id);
        }

        if(!TextUtils.isEmpty(advEntity.android_id)){
            builder.addParam("android_id",advEntity.android_id);
        }

        if(!TextUtils.isEmpty(advEntity.channel_id)){
            builder.addParam("channel_id",advEntity.channel_id);
        }

        if(!TextUtils.isEmpty(advEntity.function_id)){
            builder.addParam("function_id",advEntity.function_id);
        }

        if(!TextUtils.isEmpty(advEntity.imei)){
            builder.addParam("imei",advEntity.imei);
        }
        if(!TextUtils.isEmpty(advEntity.oaid)){
            builder.addParam("oaid",advEntity.oaid);
        }

        if(!TextUtils.isEmpty(advEntity.pkg_name)){
            builder.addParam("pkg_name",advEntity.pkg_name);
        }

        if(!TextUtils.isEmpty(advEntity.protocol_id)){
            builder.addParam("protocol_id",advEntity.protocol_id);
        }

        // Zero stands for an unset time, so a record with time 0 goes out with no time field.
        long time = advEntity.time;
        if(time != 0L){
            builder.addParam("time",time);
        }

        if(!TextUtils.isEmpty(advEntity.version)){
            builder.addParam("version",advEntity.version);
        }
        // The sign is added whatever its value, after all the data fields.
        builder.addParam("sign",sign);
        return server.submitAdvParameter(builder.build());
    }

    /**
     * Resends many records in one POST: the whole JSONArray goes under the single key list, next
     * to the sign.
     */
    public static Observable<AdvUpload> submitAdvParameterList(JSONArray jsonArray, String sign){
        return BasehttpModel.getInstance().create(AdvServer.class).submitAdvParameterList(
                new BasehttpModel.Builder().addParam("list",jsonArray)
                        .addParam("sign",sign)
                        .build());
    }
}
