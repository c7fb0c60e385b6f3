package app.ad.gromore.slot.model;

public class SelectedSizeEvent extends SlotEntry {
  /**
   * Both values are stored unchecked, and selectedSize is in bytes.
   */
  public SelectedSizeEvent(int junkType, long selectedSize) {
    this.junkType = junkType;
    this.selectedSize = selectedSize;
  }

  public int junkType;
  public long selectedSize;
}
