package com.renmeza.wifi.model;

/**
 * A running app: one row of the boost lists.
 */
public class TaskInfo {
    public String packageName;
    public String appName;
    public boolean checked = true;
}
