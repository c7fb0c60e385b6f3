/*
 * SlotEntry subtype with no data; its meaning comes only from its class.
 */
package app.ad.gromore.slot.model;

public class NativeAdSlot extends SlotEntry {}
