/*
 * Runs AdvServerApi's ad-reporting calls against a fresh LocalServer in each test, then checks
 * both the parsed reply and what the server recorded. setUp points BasehttpModel.baseUrl at the
 * server, and tearDown restores the saved value and stops the server. Each call is made
 * synchronous with blockingFirst, so the server's lists are already filled when the assertions
 * read them.
 */
package com.renmeza.wifi.network.Adupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.renmeza.wifi.dao.entity.AdvEntity;
import com.renmeza.wifi.network.Adupload.entity.AdvUpload;
import com.renmeza.wifi.network.BasehttpModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdvServerApiTest {
    private LocalServer server;
    private String defaultBaseUrl;

    @Before
    public void setUp() {
        server = LocalServer.start();
        // Saved before it is replaced, because baseUrl is a static shared by every test in the JVM
        // and later tests expect the value they started with.
        defaultBaseUrl = BasehttpModel.baseUrl;
        BasehttpModel.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        BasehttpModel.baseUrl = defaultBaseUrl;
        server.stop();
    }

    /**
     * Builds a record whose imei is empty and whose other fields are all set, so the upload test
     * can show that empty fields are dropped. The rit id comes from the placement, e.g. slot-a
     * gives rit-slot-a.
     */
    static AdvEntity record(String placement) {
        AdvEntity entity = new AdvEntity();
        entity.pkg_name = "com.renmeza.wifi";
        entity.ad_placement_id = placement;
        entity.ad_platform_id = "1";
        entity.ad_rit_id = "rit-" + placement;
        entity.android_id = "android-id-7";
        entity.imei = "";
        entity.time = 1700000000000L;
        return entity;
    }

    @Test
    public void channelActivationIsRecorded() {
        AdvUpload ok = AdvServerApi.submitAdvChannelId("com.renmeza.wifi", "", "", "android-id-7", "site-1", "1", "sign-1", 1700000000000L).blockingFirst();
        assertEquals(AdvUpload.ADVUPLOAD_SUCCESS, (int) ok.error);
        assertEquals("site-1", server.activations.get(0).get("channel_id"));
        assertEquals("1", server.activations.get(0).get("is_active"));
    }

    @Test
    public void adRecordIsUploadedWithoutItsEmptyFields() {
        AdvUpload ok = AdvServerApi.submitAdvParameter("sign-1", record("slot-a")).blockingFirst();
        assertEquals(AdvUpload.ADVUPLOAD_SUCCESS, (int) ok.error);
        JsonObject held = server.adRecords.get(0);
        assertEquals("rit-slot-a", held.get("ad_rit_id").getAsString());
        assertEquals(1700000000000L, held.get("time").getAsLong());
        assertFalse(held.has("imei"));
    }

    @Test
    public void resendUploadsTheWholeList() throws Exception {
        JSONArray list = new JSONArray();
        list.put(new JSONObject().put("pkg_name", "com.renmeza.wifi").put("ad_placement_id", "slot-b").put("time", 1700000000001L));
        // The second entry carries no time, so the list holds entries with different fields; the
        // check reads the server's second held record to show that the whole list arrived.
        list.put(new JSONObject().put("pkg_name", "com.renmeza.wifi").put("ad_placement_id", "slot-c"));
        AdvUpload ok = AdvServerApi.submitAdvParameterList(list, "sign-1").blockingFirst();
        assertEquals(AdvUpload.ADVUPLOAD_SUCCESS, (int) ok.error);
        assertEquals("slot-c", server.adRecords.get(1).get("ad_placement_id").getAsString());
    }
}
