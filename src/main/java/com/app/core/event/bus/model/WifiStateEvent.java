package com.app.core.event.bus.model;

/** A Wi-Fi state event on the callback hub; the home tab's subscriber passes over it. */
public class WifiStateEvent {
}
