/*
 * Keeps one shared list of callbacks and hands each dispatched value to every registered callback
 * in list order. getInstance creates the shared hub on its first call, and callers add entries to
 * callbacks directly.
 */
package app.ad.gromore.slot.callback;

import java.util.ArrayList;
import java.util.List;

public class CallbackHub {
  public static CallbackHub instance;
  public List<ValueCallback> callbacks = new ArrayList<>();

  public static CallbackHub getInstance() {
    if (instance == null) instance = new CallbackHub();
    return instance;
  }

  public void dispatch(Object value) {
    // The raw ValueCallback type lets any Object through; an empty list makes this a no-op, and
    // changing the list from inside a callback throws ConcurrentModificationException.
    for (ValueCallback cb : callbacks) cb.onResult(value);
  }
}
