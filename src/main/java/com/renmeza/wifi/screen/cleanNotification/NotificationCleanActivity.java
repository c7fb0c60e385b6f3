/*
 * Copies the notifications held by the running NotificationListener into its own list at creation
 * and shows them through the nested NotificationAdapter. An ItemTouchHelper with
 * NotificationCleanSwipeCallback handles left and right swipes, and an empty list shows llEmpty
 * instead.
 */
package com.renmeza.wifi.screen.cleanNotification;

import app.core.module.util.UiUtils;
import app.dalnerio.listener.NotificationCleanSwipeCallback;

import android.app.Notification;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.model.NotifiModel;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.service.NotificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notifications the listener captured; a swipe removes one.
 */
public class NotificationCleanActivity extends BaseActivity {
    /**
     * A snapshot taken in onCreate: notifications that arrive later are not added, and the adapter
     * shares this same list object.
     */
    public List<NotifiModel> notifications = new ArrayList<>();
    public NotificationAdapter adapter;
    public RecyclerView rcvNotification;
    public View llEmpty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.function_notification_manager);
        rcvNotification = findViewById(R.id.rcv_notification);
        llEmpty = findViewById(R.id.ll_empty);
        // With no running listener instance the list stays empty and the empty view is shown.
        if (NotificationListener.instance != null) {
            // addAll copies references into this list, so removing from it leaves the listener's
            // own list unchanged.
            notifications.addAll(NotificationListener.instance.notifications);
        }
        adapter = new NotificationAdapter(notifications);
        rcvNotification.setLayoutManager(new LinearLayoutManager(this));
        rcvNotification.setAdapter(adapter);
        // The drag directions are 0, so rows can only be swiped, not reordered, and both left and
        // right swipes are handled.
        new ItemTouchHelper(new NotificationCleanSwipeCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT))
                .attachToRecyclerView(rcvNotification);
        // Visibility is set here only at creation.
        llEmpty.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, so it holds no reference to the activity and renders whatever list it was given.
     */
    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
        public List<NotifiModel> notifications;

        public NotificationAdapter(List<NotifiModel> notifications) {
            this.notifications = notifications;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_clean, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            NotifiModel model = notifications.get(position);
            // Title and text are read from the notification's extras; getCharSequence returns null
            // for an absent key, and setText(null) shows nothing.
            Bundle extras = model.barNotification.getNotification().extras;
            // The icon is loaded from the posting package's name on every bind.
            holder.imIcon.setImageBitmap(UiUtils.loadAppIcon(holder.itemView.getContext(), model.barNotification.getPackageName()));
            holder.tvTitle.setText(extras.getCharSequence(Notification.EXTRA_TITLE));
            holder.tvContent.setText(extras.getCharSequence(Notification.EXTRA_TEXT));
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imIcon;
            public TextView tvTitle;
            public TextView tvContent;

            public ViewHolder(View view) {
                super(view);
                imIcon = view.findViewById(R.id.im_icon);
                tvTitle = view.findViewById(R.id.tv_title);
                tvContent = view.findViewById(R.id.tv_content);
            }
        }
    }
}
