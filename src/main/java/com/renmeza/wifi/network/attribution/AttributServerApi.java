/*
 * Builds the attribution requests. Each helper serializes an AttributHeaderData with Gson,
 * encrypts the JSON with AesCipher under AttributionManage.KEY, and sends the result in the
 * wb-data header beside a package-name header. User id, agent and clickid are copied in from the
 * stored AttrUserInfo for events and for install value 2. The returned Observable is not
 * subscribed, so AttributionManage picks the threads and handles the reply.
 */
package com.renmeza.wifi.network.attribution;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renmeza.wifi.network.BasehttpModel;
import com.renmeza.wifi.network.attribution.entity.AttrUserInfo;
import com.renmeza.wifi.network.attribution.entity.AttributHeaderData;
import com.renmeza.wifi.network.attribution.utils.AesCipher;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.litepal.LitePalApplication;

public class AttributServerApi {


    public static Observable<ResponseBody> userInstall(int install){
        AttributServer server = BasehttpModel.getInstance().create(AttributServer.class);

        Map<String, String> headerMap = new HashMap<>();
        // This value goes out only when encryption yields nothing; when there is data, it is
        // replaced below by the running app's package name.
        headerMap.put("package-name", AttributionManage.PACKAGE_NAME);

        AttributHeaderData attributUserData = new AttributHeaderData();
        // Only install value 2 carries the stored user fields; any other value sends the header
        // data without them.
        if(install == 2){
            setUserInfoData(attributUserData);
        }

        String jsonData = new Gson().toJson(attributUserData);
        Log.i(AttributionManage.TAG,"jsonData = "+jsonData);
        String dataEnc = AesCipher.encrypt(AttributionManage.KEY, jsonData).getData();
        if(!TextUtils.isEmpty(dataEnc)) {
            headerMap.put("package-name", LitePalApplication.getContext().getPackageName());
            // Line breaks are stripped because OkHttp rejects header values that contain CR or LF,
            // and the encrypted text may contain them.
            headerMap.put("wb-data", dataEnc.replaceAll("\r|\n",""));
        }

        return server.userInstall(headerMap,install);

    }

    public static Observable<ResponseBody> getUserInfo(){
        AttributServer server = BasehttpModel.getInstance().create(AttributServer.class);

        AttributHeaderData attributHeaderData = new AttributHeaderData();

        String jsonData = new Gson().toJson(attributHeaderData);

        String dataEnc = AesCipher.encrypt(AttributionManage.KEY, jsonData).getData();

        Map<String, String> headerMap = new HashMap<>();
        // Unlike the other helpers, empty encryption output leaves the map empty, so the request
        // carries no package-name header at all; when present, package-name is
        // AttributionManage.PACKAGE_NAME, not the app's own name.
        if(!TextUtils.isEmpty(dataEnc)) {
            headerMap.put("package-name", AttributionManage.PACKAGE_NAME);
            headerMap.put("wb-data", dataEnc .replaceAll("\r|\n",""));
        }


        return server.getUserInfo(headerMap);
    }

    /**
     * 事件上报接口
     */
    public static Observable<ResponseBody> eventAdd(String code,String type,String page,
                                                     String toponid,String topon_network_firm_id,
                                                     String codeid,String adEcpm){
        AttributServer server = BasehttpModel.getInstance().create(AttributServer.class);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("package-name", AttributionManage.PACKAGE_NAME);

        AttributHeaderData attributUserData = new AttributHeaderData();
        setUserInfoData(attributUserData);

        String jsonData = new Gson().toJson(attributUserData);
        Log.i(AttributionManage.TAG,"jsonData = "+jsonData);
        String dataEnc = AesCipher.encrypt(AttributionManage.KEY, jsonData).getData();
        if(!TextUtils.isEmpty(dataEnc)) {
            headerMap.put("package-name", LitePalApplication.getContext().getPackageName());
            headerMap.put("wb-data", dataEnc.replaceAll("\r|\n",""));
        }

        // is_callback is always sent as "1" and nwk as "2"; the other fields come from the
        // arguments in the order the interface declares them.
        return server.eventAdd(headerMap,code, type, page,"1", toponid, topon_network_firm_id, codeid,"2",adEcpm);

    }

    /**
     * Copies each non-empty value of the stored user into the header data and leaves the rest as
     * AttributHeaderData holds them; with no stored user nothing changes. When an instance exists,
     * its data must be non-null, which AttributionManage checks before storing one.
     */
    public static void setUserInfoData(AttributHeaderData attributUserData) {
        AttrUserInfo networkUserInfo = AttrUserInfo.getInstance();
        if(networkUserInfo != null){
            if(!TextUtils.isEmpty(networkUserInfo.data.id)){
                attributUserData.setUser_id(networkUserInfo.data.id);
            }

            if(!TextUtils.isEmpty(networkUserInfo.data.agent)){
                attributUserData.setAgent(networkUserInfo.data.agent);
            }

            if(!TextUtils.isEmpty(networkUserInfo.data.clickid)){
                attributUserData.setClickid(networkUserInfo.data.clickid);
            }
        }
    }
}
