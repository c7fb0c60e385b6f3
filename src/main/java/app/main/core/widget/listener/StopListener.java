/*
 * A callback with a single method, onStop, that takes no arguments.
 */
package app.main.core.widget.listener;

public interface StopListener {
    void onStop();
}
