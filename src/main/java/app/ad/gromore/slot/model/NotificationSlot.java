/*
 * SlotEntry subtype wrapping the NotifiModel list it is given; the list is stored as passed, not
 * copied, so later changes by the caller show through.
 */
package app.ad.gromore.slot.model;

import com.renmeza.wifi.model.NotifiModel;

import java.util.List;

/** Carries a list of notifications. */
public class NotificationSlot extends SlotEntry {
  public NotificationSlot(List<NotifiModel> notifications) {
    this.notifications = notifications;
  }

  public List<NotifiModel> notifications;
}
