package lib.clean.core.junk.event;

/** Posted when a junk scan has finished. */
public class JunkScanFinishEvent {
}
