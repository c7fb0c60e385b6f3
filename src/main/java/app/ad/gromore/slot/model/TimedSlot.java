package app.ad.gromore.slot.model;

public class TimedSlot extends SlotEntry {
  /**
   * Both values are stored unchecked, and expireTime units follow the caller.
   */
  public TimedSlot(int slotType, long expireTime) {
    this.slotType = slotType;
    this.expireTime = expireTime;
  }

  public int slotType;
  public long expireTime;
}
