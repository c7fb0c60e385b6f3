/*
 * Shows two lists as one. Positions below virusList's size come from it, the rest from dangerList
 * shifted down by that size. Each row gets the app icon, name and a label saying virus or
 * dangerous. Both lists are held by reference, so changes show only after a notify call.
 */
package com.renmeza.wifi.adapter;

import app.core.module.util.UiUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.model.TaskInfo;

import java.util.List;

/**
 * The antivirus result rows: the virus list first, then the dangerous apps.
 */
public class VirusAdapter extends RecyclerView.Adapter<VirusAdapter.ViewHolder> {

    public interface Listener {
    }

    public List<TaskInfo> virusList;
    public List<TaskInfo> dangerList;
    public Listener listener;

    public VirusAdapter(List<TaskInfo> virusList, List<TaskInfo> dangerList, Listener listener) {
        this.virusList = virusList;
        this.dangerList = dangerList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Example: with 2 viruses and 3 dangerous apps, position 3 is dangerList index 1, labelled
        // dangerous.
        boolean virus = position < virusList.size();
        TaskInfo info = virus ? virusList.get(position) : dangerList.get(position - virusList.size());
        // The icon is loaded from the package name on every bind.
        holder.imIcon.setImageBitmap(UiUtils.loadAppIcon(holder.itemView.getContext(), info.packageName));
        holder.tvName.setText(info.appName);
        holder.tvType.setText(virus ? R.string.antivirus_virus : R.string.antivirus_dangerous);
    }

    @Override
    public int getItemCount() {
        return virusList.size() + dangerList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imIcon;
        public TextView tvName;
        public TextView tvType;

        public ViewHolder(View view) {
            super(view);
            imIcon = view.findViewById(R.id.im_icon);
            tvName = view.findViewById(R.id.tv_name);
            tvType = view.findViewById(R.id.tv_type);
        }
    }
}
