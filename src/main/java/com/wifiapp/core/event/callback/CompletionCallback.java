/*
 * Single-method callback that AnimationDoneListener invokes once its animation has ended.
 */
package com.wifiapp.core.event.callback;

public interface CompletionCallback {
    void onComplete();
}
