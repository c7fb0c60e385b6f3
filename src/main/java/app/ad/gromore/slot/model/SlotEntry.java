package app.ad.gromore.slot.model;

/** Common base type of the entries in this package. */
public class SlotEntry {}
