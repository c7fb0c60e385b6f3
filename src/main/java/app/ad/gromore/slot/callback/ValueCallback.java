/*
 * Receives one result value of type T, as CallbackHub.dispatch delivers it.
 */
package app.ad.gromore.slot.callback;

public interface ValueCallback<T> {
  void onResult(T value);
}
