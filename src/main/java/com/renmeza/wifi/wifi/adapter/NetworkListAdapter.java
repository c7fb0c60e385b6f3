/*
 * RecyclerView adapter that shows one row per ScanResult in dataList, with the SSID as text and
 * one of four signal icons chosen from the level. The caller owns dataList and refreshes it, and
 * compareScanResult gives the strongest-first order for sorting it. Every bound row carries its
 * ScanResult as the view tag, so a single shared onItemClickListener can tell which network was
 * tapped.
 */
package com.renmeza.wifi.wifi.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of scanned networks. FragmentHome fills dataList in place; a tap hands the row, tagged with
 * its ScanResult, to onItemClickListener.
 */
public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.ViewHolder> {
    /**
     * Mutated or replaced by the caller, which must also notify the adapter, because getItemCount
     * and onBindViewHolder read it directly.
     */
    public List<ScanResult> dataList = new ArrayList<>();
    public WiFiManager wifiManager;
    public View.OnClickListener onItemClickListener;

    public NetworkListAdapter(WiFiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** Stronger signal first. */
    public static int compareScanResult(ScanResult a, ScanResult b) {
        // The arguments are swapped to sort in descending order. For a=-70 and b=-45, compare(-45,
        // -70) is positive, so -45 comes first.
        return Integer.compare(b.level, a.level);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_network, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScanResult result = dataList.get(position);
        holder.tvName.setText(result.SSID);
        // Buckets the dBm level into 0..3. A result of 3 picks the fullest icon, and 0, the
        // default case, picks the emptiest.
        switch (WifiManager.calculateSignalLevel(result.level, 4)) {
            case 3:
                holder.imSignal.setImageResource(R.mipmap.icon_home_wifi4);
                break;
            case 2:
                holder.imSignal.setImageResource(R.mipmap.icon_home_wifi3);
                break;
            case 1:
                holder.imSignal.setImageResource(R.mipmap.icon_home_wifi2);
                break;
            default:
                holder.imSignal.setImageResource(R.mipmap.icon_home_wifi1);
                break;
        }
        holder.itemView.setTag(result);
        // Read at bind time, so a listener assigned later reaches only rows bound after that.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView imSignal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_wifi_name);
            imSignal = itemView.findViewById(R.id.im_wifi_signal);
        }
    }
}
