/*
 * Empty event object that marks the start of a scan.
 */
package lib.clean.core.junk.event;

public class ScanStartEvent {
}
