/*
 * Callback for a request: parsed data, or an error code and message.
 */
package tracker.upload.request;

public interface ResultListener<T> {
    void onSuccess(T data);

    void onError(int code, String message);
}
