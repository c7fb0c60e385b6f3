package com.renmeza.wifi.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit that the attribution and ad-upload services are made from.
 */
public class BasehttpModel {
    /**
     * The server of every call (must end with '/'). Loopback by default; the start command and the
     * tests point it at the local server (stubs/server).
     */
    public static String baseUrl = "http://127.0.0.1:8080/";

    public static BasehttpModel instance;
    public String url;
    public Retrofit retrofit;

    /**
     * Made again when baseUrl has changed since the last call.
     */
    public static synchronized BasehttpModel getInstance() {
        if (instance == null || !instance.url.equals(baseUrl)) {
            instance = new BasehttpModel(baseUrl);
        }
        return instance;
    }

    public BasehttpModel(String url) {
        this.url = url;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Gathers key/value pairs into a JSON object request body. A null value is sent as JSON null.
     */
    public static class Builder {
        public JSONObject params = new JSONObject();

        public Builder addParam(String key, Object value) {
            try {
                params.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }

        public RequestBody build() {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        }
    }
}
