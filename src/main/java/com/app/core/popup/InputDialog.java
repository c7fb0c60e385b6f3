package com.app.core.popup;

/**
 * A popup the home screen may hold: shown by HomeRefreshRunnable, released when the home tab goes.
 */
public interface InputDialog {
    void show();

    void release();
}
