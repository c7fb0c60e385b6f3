package app.cleaner.lib.junk.event;

public class JunkSizeEvent {
    public long size;

    public JunkSizeEvent(long size) {
        this.size = size;
    }
}
