package app.cleaner.lib.junk.event;

import app.cleaner.lib.model.JunkItem;

import java.util.List;

public class ApkGroupEvent {
    public long size;
    public List<JunkItem> items;

    public ApkGroupEvent(long size, List<JunkItem> items) {
        this.size = size;
        this.items = items;
    }
}
