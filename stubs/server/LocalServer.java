// Stand-in for the app's servers (attribution /user/*, /event/add; ad upload trk/open, Adupload,
// Adupload/resend; the AppLog ALink query; the speed-test download/upload), on the JDK's own HTTP
// server. It decrypts wb-data by AesCipher's rule with the key the app uses (AttributionManage.KEY),
// keeps installs, users, events and uploads in memory and answers each request from them.
//
// Attribution rule of this stand-in: a first install (install=1) of a device makes its user: id =
// next number, agent = the channel it came through, clickid = the install's own timestamp,
// status = "non_organic" with a channel, "organic" without.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeza.wifi.network.attribution.AttributionManage;
import com.renmeza.wifi.network.attribution.entity.AttrUserInfo;
import com.renmeza.wifi.network.attribution.utils.AesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class LocalServer {

    /** One attributed user: /user/info's data, and how often the app reported an open. */
    public static class User extends AttrUserInfo.DataBean {
        public transient volatile int opens;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    /** Users by android_id. */
    public final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<String, User>());
    /** Each /event/add: its form fields plus the user fields of its wb-data. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Each trk/open activation, as its query parameters. */
    public final List<Map<String, String>> activations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Each uploaded ad record (Adupload and Adupload/resend). */
    public final List<JsonObject> adRecords = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** "METHOD /path" of each request, once it has been answered. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free loopback port. */
    public static LocalServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            LocalServer local = new LocalServer(http);
            http.createContext("/", local.handler());
            http.setExecutor(local.executor);
            http.start();
            return local;
        } catch (IOException e) {
            throw new IllegalStateException("local server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", ending with '/' as Retrofit needs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private HttpHandler handler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                    requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        };
    }

    private void route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        switch (method + " " + path) {
            case "POST /user/install":
                json(exchange, userInstall(exchange, parseForm(bodyText(exchange))));
                break;
            case "GET /user/info":
                json(exchange, userInfo(exchange));
                break;
            case "POST /event/add":
                json(exchange, eventAdd(exchange, parseForm(bodyText(exchange))));
                break;
            case "GET /trk/open":
                json(exchange, trkOpen(query));
                break;
            case "POST /Adupload":
                json(exchange, adUpload(new JsonParser().parse(bodyText(exchange)).getAsJsonObject()));
                break;
            case "POST /Adupload/resend":
                json(exchange, adResend(new JsonParser().parse(bodyText(exchange)).getAsJsonObject()));
                break;
            case "GET /alink/query":
                json(exchange, linkQuery(query));
                break;
            case "GET /speed/download":
                speedDownload(exchange, query);
                break;
            case "POST /speed/upload":
                send(exchange, 200, "text/plain", String.valueOf(body(exchange).length).getBytes(StandardCharsets.UTF_8));
                break;
            default:
                send(exchange, 404, "text/plain", ("no " + method + " " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- attribution ----

    private JsonObject userInstall(HttpExchange exchange, Map<String, String> form) {
        JsonObject header = header(exchange);
        if (header == null) return reply("fail", "txt", "wb-data missing or not decryptable");
        String androidId = text(header, "android_id");
        if (androidId.isEmpty()) return reply("fail", "txt", "android_id missing");
        String install = form.get("install");
        User user = users.get(androidId);
        if ("1".equals(install)) {
            if (user != null) return reply("success", "txt", "already installed as user " + user.id);
            user = new User();
            synchronized (users) {
                user.id = String.valueOf(users.size() + 1);
                user.android_id = androidId;
                user.created_time = String.valueOf(System.currentTimeMillis());
                user.channel = text(header, "channel");
                user.agent = user.channel;
                user.media = text(header, "media");
                user.status = user.channel.isEmpty() ? AttributionManage.ORGANIC : AttributionManage.NON_ORGANIC;
                user.clickid = text(header, "timestamp");
                user.packagename = text(header, "packagename");
                users.put(androidId, user);
            }
            return reply("success", "txt", "installed as user " + user.id);
        }
        if ("2".equals(install)) {
            if (user == null) return reply("fail", "txt", "device not installed");
            String userId = text(header, "user_id");
            if (!userId.isEmpty() && !userId.equals(user.id)) return reply("fail", "txt", "user_id does not match");
            user.opens++;
            return reply("success", "txt", "open " + user.opens + " of user " + user.id);
        }
        return reply("fail", "txt", "install must be 1 or 2");
    }

    private JsonObject userInfo(HttpExchange exchange) {
        JsonObject header = header(exchange);
        if (header == null) return reply("fail", "txt", "wb-data missing or not decryptable");
        User user = users.get(text(header, "android_id"));
        if (user == null) return reply("fail", "txt", "device not installed");
        JsonObject answer = reply("success", "txt", "user " + user.id);
        answer.add("data", gson.toJsonTree(user));
        return answer;
    }

    private JsonObject eventAdd(HttpExchange exchange, Map<String, String> form) {
        JsonObject header = header(exchange);
        if (header == null) return reply("fail", "msg", "wb-data missing or not decryptable");
        User user = users.get(text(header, "android_id"));
        if (user == null || !user.id.equals(text(header, "user_id"))) return reply("fail", "msg", "unknown user");
        String code = form.get("code");
        if (code == null || code.isEmpty()) return reply("fail", "msg", "code missing");
        Map<String, String> event = new LinkedHashMap<>(form);
        event.put("user_id", text(header, "user_id"));
        event.put("agent", text(header, "agent"));
        event.put("clickid", text(header, "clickid"));
        events.add(event);
        JsonObject answer = reply("success", "msg", "event " + events.size() + " recorded for user " + user.id);
        answer.addProperty("txt", code);
        return answer;
    }

    /** The decrypted wb-data header, or null. */
    private JsonObject header(HttpExchange exchange) {
        String data = exchange.getRequestHeaders().getFirst("wb-data");
        if (data == null || data.isEmpty()) return null;
        try {
            return new JsonParser().parse(decrypt(AttributionManage.KEY, data)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String key, String base64) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance(AesCipher.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, AesCipher.keyOf(key), new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
        return new String(cipher.doFinal(Arrays.copyOfRange(all, 16, all.length)), StandardCharsets.UTF_8);
    }

    private static JsonObject reply(String status, String textKey, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty(textKey, text);
        return answer;
    }

    // ---- ad upload: error 100 ok, 101 bad sign, 114 bad parameters, 115 bad time ----

    private JsonObject trkOpen(Map<String, String> query) {
        if (isEmpty(query.get("sign"))) return upload(101, "sign missing");
        if (isEmpty(query.get("pkg_name")) || isEmpty(query.get("channel_id"))) return upload(114, "pkg_name and channel_id are required");
        if (parseLong(query.get("time")) <= 0) return upload(115, "time missing");
        activations.add(query);
        return upload(100, "activation " + activations.size() + " of " + query.get("pkg_name") + " on channel " + query.get("channel_id"));
    }

    private JsonObject adUpload(JsonObject body) {
        if (isEmpty(string(body, "sign"))) return upload(101, "sign missing");
        JsonObject bad = checkRecord(body);
        if (bad != null) return bad;
        JsonObject record = body.deepCopy();
        record.remove("sign");
        adRecords.add(record);
        return upload(100, "record " + adRecords.size() + " for placement " + string(record, "ad_placement_id"));
    }

    private JsonObject adResend(JsonObject body) {
        if (isEmpty(string(body, "sign"))) return upload(101, "sign missing");
        JsonElement list = body.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return upload(114, "list missing");
        JsonArray records = list.getAsJsonArray();
        for (JsonElement record : records) {
            if (!record.isJsonObject()) return upload(114, "list holds a non-record");
            JsonObject bad = checkRecord(record.getAsJsonObject());
            if (bad != null) return bad;
        }
        for (JsonElement record : records) {
            adRecords.add(record.getAsJsonObject());
        }
        return upload(100, records.size() + " records resent, " + adRecords.size() + " held");
    }

    private JsonObject checkRecord(JsonObject record) {
        if (isEmpty(string(record, "pkg_name")) || isEmpty(string(record, "ad_placement_id"))) {
            return upload(114, "pkg_name and ad_placement_id are required");
        }
        if (record.has("time") && parseLong(string(record, "time")) <= 0) return upload(115, "bad time");
        return null;
    }

    private static JsonObject upload(int error, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("err_msg", message);
        return answer;
    }

    // ---- AppLog ALink query: {code, message, data}, code 0 = found ----

    private JsonObject linkQuery(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        if (isEmpty(query.get("token"))) {
            answer.addProperty("code", 1);
            answer.addProperty("message", "token missing");
            return answer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", query.get("token"));
        data.addProperty("aid", query.get("aid"));
        data.addProperty("bd_did", query.get("bd_did"));
        answer.addProperty("code", 0);
        answer.addProperty("message", "found");
        answer.add("data", data);
        return answer;
    }

    // ---- speed test ----

    private void speedDownload(HttpExchange exchange, Map<String, String> query) throws IOException {
        long size = Math.max(0, parseLong(query.get("size")));
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
        OutputStream out = exchange.getResponseBody();
        byte[] chunk = new byte[8192];
        for (long left = size; left > 0; left -= chunk.length) {
            out.write(chunk, 0, (int) Math.min(chunk.length, left));
        }
        out.close();
    }

    // ---- plumbing ----

    private void json(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String bodyText(HttpExchange exchange) throws IOException {
        return new String(body(exchange), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String text(JsonObject object, String name) {
        String value = string(object, name);
        return value == null ? "" : value;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
