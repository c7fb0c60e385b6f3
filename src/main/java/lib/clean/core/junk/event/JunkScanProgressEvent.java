package lib.clean.core.junk.event;

/** One file found by the junk scan; type is the group: 0 cache, 1 apk, 2 download. */
public class JunkScanProgressEvent {
    public String path;
    public int type;

    public JunkScanProgressEvent(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
