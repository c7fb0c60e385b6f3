/*
 * SlotEntry subtype carrying the one Config.FUNCTION value given at construction.
 */
package app.ad.gromore.slot.model;

import com.renmeza.wifi.utils.Config;

public class FunctionSlot extends SlotEntry {
  public FunctionSlot(Config.FUNCTION function) {
    this.function = function;
  }

  public Config.FUNCTION function;
}
