package app.ad.gromore.slot.model;

import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;

public class FilePathSlot extends SlotEntry {
  /**
   * Stores the given FilePathBean reference unchanged, and null is not checked.
   */
  public FilePathSlot(FilePathBean filePath) {
    this.filePath = filePath;
  }

  public FilePathBean filePath;
}
