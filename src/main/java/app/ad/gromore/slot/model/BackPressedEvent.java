/*
 * SlotEntry subtype with no data, marking a back-press event by its type alone.
 */
package app.ad.gromore.slot.model;

public class BackPressedEvent extends SlotEntry {}
