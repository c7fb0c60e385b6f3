/*
 * SlotEntry subtype with no data, marking a return-home event by its type alone.
 */
package app.ad.gromore.slot.model;

public class ReturnHomeEvent extends SlotEntry {}
