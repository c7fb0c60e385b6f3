/*
 * Declares the Retrofit endpoints for ad reporting. A GET reports the channel package through
 * query parameters. Two POSTs send a prebuilt body, one for a single record and one for a resend
 * list. Each call yields an Observable of the parsed AdvUpload reply.
 */
package com.renmeza.wifi.network.Adupload;

import com.renmeza.wifi.network.Adupload.entity.AdvUpload;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdvServer {

    @GET("trk/open")
    Observable<AdvUpload> submitAdvChannelId(@Query("pkg_name")String pkg_name, @Query("imei")String imei,
                                                 @Query("oaid")String oaid, @Query("android_id")String android_id,
                                                 @Query("channel_id")String channel_id, @Query("is_active")String status,
                                                 @Query("sign")String sign, @Query("time")long time);

    @POST("Adupload")
    Observable<AdvUpload> submitAdvParameter(@Body RequestBody requestBody);

    @POST("Adupload/resend")
    Observable<AdvUpload> submitAdvParameterList(@Body RequestBody requestBody);


}
