/*
 * SlotEntry subtype with no data, marking that the scan page was shown.
 */
package app.ad.gromore.slot.model;

public class ScanPageShownEvent extends SlotEntry {}
