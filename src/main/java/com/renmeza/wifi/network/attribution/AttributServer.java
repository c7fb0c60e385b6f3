/*
 * Declares the attribution service calls for install reporting, user lookup and event reporting.
 * Each takes its headers as a map and returns the raw response body for the caller to parse.
 */
package com.renmeza.wifi.network.attribution;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface AttributServer {

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL; the same holds for the other two calls.
     */
    @POST("/user/install")
    @FormUrlEncoded
    Observable<ResponseBody> userInstall(
            @HeaderMap Map<String, String> headers,
            @Field("install") Integer install);

    @GET("/user/info")
    Observable<ResponseBody> getUserInfo(
            @HeaderMap Map<String, String> headers);

    /**
     * Form fields with a null value are left out of the body; the page argument goes out under the
     * field name parm1.
     */
    @POST("/event/add")
    @FormUrlEncoded
    Observable<ResponseBody> eventAdd(
            @HeaderMap Map<String, String> headers,
            @Field("code") String code,
            @Field("type") String type,
            @Field("parm1") String page,
            @Field("is_callback") String is_callback,
            @Field("toponid") String toponid,
            @Field("topon_network_firm_id") String topon_network_firm_id,
            @Field("codeid") String codeid,
            @Field("nwk") String nwk,
            @Field("ad_ecpm") String ad_ecpm);
}
