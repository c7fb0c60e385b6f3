/*
 * A junk group: title, size, type, expanded flag and its junk items.
 */
package com.renmeza.wifi.model;

import app.cleaner.lib.model.JunkItem;

import java.util.List;

public class GroupItem {
    public String title;
    public long size;
    public boolean expanded;
    public int type;
    public List<JunkItem> items;
}
