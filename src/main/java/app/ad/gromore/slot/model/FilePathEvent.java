/*
 * SlotEntry subtype carrying one FilePathBean, given at construction and left publicly
 * reassignable.
 */
package app.ad.gromore.slot.model;

import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;

public class FilePathEvent extends SlotEntry {
  public FilePathEvent(FilePathBean filePath) {
    this.filePath = filePath;
  }

  public FilePathBean filePath;
}
