package app.cleaner.lib.junk.event;

/** Posted when a clean has finished. */
public class ExitEvent {
}
