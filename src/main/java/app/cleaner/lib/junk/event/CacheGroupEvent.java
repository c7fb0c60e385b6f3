package app.cleaner.lib.junk.event;

import app.cleaner.lib.model.JunkItem;

import java.util.List;

public class CacheGroupEvent {
    public long size;
    public List<JunkItem> items;

    public CacheGroupEvent(long size, List<JunkItem> items) {
        this.size = size;
        this.items = items;
    }
}
