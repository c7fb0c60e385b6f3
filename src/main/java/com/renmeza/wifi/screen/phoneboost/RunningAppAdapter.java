/*
 * Shows each TaskInfo with its app icon, name and a check box. TaskInfo.checked is the only record
 * of the selection. A row tap flips that flag, updates the box and runs onSelectionChanged so the
 * owner can recount.
 */
package com.renmeza.wifi.screen.phoneboost;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.model.TaskInfo;

import java.util.List;

/**
 * The running apps with a check box each; a tap on a row toggles it.
 */
public class RunningAppAdapter extends RecyclerView.Adapter<RunningAppAdapter.Holder> {
    /**
     * Held by reference, so the owner must notify the adapter after changing the list.
     */
    public List<TaskInfo> apps;
    /**
     * Called on every row tap without a null check, so it must be non-null.
     */
    public Runnable onSelectionChanged;

    public RunningAppAdapter(List<TaskInfo> apps, Runnable onSelectionChanged) {
        this.apps = apps;
        this.onSelectionChanged = onSelectionChanged;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskInfo app = apps.get(position);
        holder.tvName.setText(app.appName);
        holder.cbCheck.setChecked(app.checked);
        try {
            // The icon is looked up by package name on every bind. A package that is no longer
            // installed throws, and the row gets the boost icon instead.
            holder.imIcon.setImageDrawable(holder.itemView.getContext().getPackageManager().getApplicationIcon(app.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            holder.imIcon.setImageResource(R.mipmap.icon_function_boost);
        }
        holder.itemView.setOnClickListener(v -> {
            app.checked = !app.checked;
            // The box is set directly instead of notifying the adapter, so the row is not rebound.
            holder.cbCheck.setChecked(app.checked);
            onSelectionChanged.run();
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView imIcon;
        public TextView tvName;
        public CheckBox cbCheck;

        public Holder(View view) {
            super(view);
            imIcon = view.findViewById(R.id.im_icon);
            tvName = view.findViewById(R.id.tv_name);
            cbCheck = view.findViewById(R.id.cb_check);
        }
    }
}
