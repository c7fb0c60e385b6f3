/*
 * Parses a tracker reply into a code, a message and a data object of the requested class.
 */
package tracker.upload.request;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {code, message, data} envelope of the tracker's replies.
 */
public class ResponseWrapper<T> {
    public int code;
    public String message;
    public T data;

    public static <T> ResponseWrapper<T> fromJson(String json, Class<T> dataClass) throws JSONException {
        JSONObject object = new JSONObject(json);
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        // A missing or non-integer code throws JSONException.
        wrapper.setCode(object.getInt("code"));
        // optString gives an empty string when message is absent.
        wrapper.setMessage(object.optString("message"));
        // optJSONObject returns null when data is absent or is not an object, such as an array.
        // Data then stays null.
        JSONObject data = object.optJSONObject("data");
        wrapper.setData(data == null ? null : new Gson().fromJson(data.toString(), dataClass));
        return wrapper;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
