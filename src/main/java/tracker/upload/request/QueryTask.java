/*
 * Fetches a query result for a token, aid and bdDid and reports it to a listener. The constructor
 * keeps the identifiers and wraps the UriConfig in an ApiConfig. run builds headers and a URL,
 * sends the request through HttpUtils and parses the body into a ResponseWrapper. It then calls
 * either onSuccess or onError on the listener, or neither.
 */
package tracker.upload.request;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.UriConfig;

import java.util.HashMap;

import org.json.JSONException;

public final class QueryTask implements Runnable {

    public final String token;

    public final String aid;

    public final String bdDid;

    public final ResultListener<QueryResult> requestListener;

    public ApiConfig config;

    /**
     * 查询
     *
     * @param uriConfig       uri
     * @param token           token
     * @param aid             app aid
     * @param bdDid           bdDid
     * @param requestListener listener
     */
    public QueryTask(@NonNull UriConfig uriConfig, @NonNull String token, @NonNull String aid, @NonNull String bdDid, @NonNull ResultListener<QueryResult> requestListener) {
        this.token = token;
        this.aid = aid;
        this.bdDid = bdDid;
        this.requestListener = requestListener;
        this.config = new ApiConfig(uriConfig);
    }

    @Override
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/octet-stream;tt-data=a");
        // The gzip header is sent only when AppLog reports that encryption and compression are on.
        if (AppLog.getEncryptAndCompress()) {
            headers.put("Content-Encoding", "gzip");
        }
        // The three identifiers are appended to the configured query URI in a fixed order: token,
        // aid, then bd_did.
        String url = config.uriConfig.getAlinkQueryUri() + "?token=" + token + "&aid=" + aid + "&bd_did=" + bdDid;
        String result;
        try {
            result = HttpUtils.request(0, url, headers, null, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        ResponseWrapper<QueryResult> bindResult = null;
        boolean status = false;
        String message = "";
        int code = -1;
        // A null or empty body gets a wrapper with code -1 and the message "request failed!", so
        // the listener receives onError(-1, "request failed!").
        if (result == null || result.length() == 0) {
            bindResult = new ResponseWrapper<>();
            bindResult.setData(null);
            bindResult.setCode(-1);
            bindResult.setMessage("request failed!");
        } else {
            try {
                bindResult = ResponseWrapper.fromJson(result, QueryResult.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QueryResult data = null;
        if (bindResult != null) {
            code = bindResult.getCode();
            message = bindResult.getMessage();
            status = code == 0;
            data = bindResult.getData();
        }
        if (status) {
            // A code of 0 with null data calls neither listener method.
            if (data != null) {
                requestListener.onSuccess(data);
            }
        } else {
            requestListener.onError(code, message);
        }
    }
}
