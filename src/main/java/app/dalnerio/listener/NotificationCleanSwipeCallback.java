/*
 * Removes a swiped notification from the clean screen and keeps the shared listener's list and the
 * status-bar summary in step. On a swipe it deletes the item at that adapter position from the
 * activity's list and tells the adapter. It then removes the same index from
 * NotificationListener.instance's list when that list is long enough. Finally it either cancels
 * notification 10002 or reposts the summary with the first remaining entry and the count, and
 * shows the empty view once the activity's list is empty.
 */
package app.dalnerio.listener;

import app.ad.gromore.reward.AdConfig;
import app.notification.NotificationHelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.screen.cleanNotification.NotificationCleanActivity;
import com.renmeza.wifi.service.NotificationListener;

/**
 * Custom swipe callback for removing notifications from the clean list.
 */
public class NotificationCleanSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final NotificationCleanActivity activity;

    public NotificationCleanSwipeCallback(NotificationCleanActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        int adapterPosition = viewHolder.getAdapterPosition();
        activity.notifications.remove(adapterPosition);
        activity.adapter.notifyItemRemoved(adapterPosition);
        NotificationListener listener = NotificationListener.instance;
        if (listener != null) {
            // The size check avoids an IndexOutOfBoundsException when the listener's list is
            // shorter than the activity's.
            if (listener.notifications.size() > adapterPosition) {
                listener.notifications.remove(adapterPosition);
            }
            // The summary is cancelled both when nothing remains and when AdConfig is disabled.
            if (listener.notifications.size() == 0 || !AdConfig.isEnabled()) {
                NotificationHelper.getInstance().cancelNotification(10002);
            } else {
                NotificationHelper.getInstance().showCleanNotification(listener.notifications.get(0).barNotification, listener.notifications.size());
            }
        }
        if (activity.notifications.size() == 0) {
            activity.llEmpty.setVisibility(View.VISIBLE);
        }
    }
}
