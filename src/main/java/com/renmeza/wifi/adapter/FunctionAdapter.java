/*
 * Binds a fixed array of functions to tiles. One layout for all rows is chosen from type, and each
 * bound row gets a click handler that reads onFunctionClickListener at tap time, so the listener
 * can be set or changed after binding.
 */
package com.renmeza.wifi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.utils.Config;

/**
 * Function tiles (icon and title); a tap hands the function to onFunctionClickListener.
 * HORIZOLTAL tiles stack the icon over the title, VERTICAL rows put it beside the title.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {

    public interface OnFunctionClickListener {
        void onFunctionClick(Config.FUNCTION function);
    }

    /**
     * Held by reference; position indexes it directly, so its length is the item count.
     */
    public Config.FUNCTION[] functions;
    public Config.TYPE_DISPLAY_ADAPTER type;
    public OnFunctionClickListener onFunctionClickListener;

    public FunctionAdapter(Config.FUNCTION[] functions, Config.TYPE_DISPLAY_ADAPTER type) {
        this.functions = functions;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used: the adapter-wide type picks the layout, and any value but
        // HORIZOLTAL gives the vertical one.
        int layout = type == Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL ? R.layout.item_function_horizontal : R.layout.item_function_vertical;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Config.FUNCTION function = functions[position];
        holder.tvTitle.setText(function.title);
        holder.imIcon.setImageResource(function.icon);
        // Each bind replaces the row's handler, so a recycled row acts for the function it now
        // shows.
        holder.itemView.setOnClickListener(v -> {
            if (onFunctionClickListener != null) {
                onFunctionClickListener.onFunctionClick(function);
            }
        });
    }

    @Override
    public int getItemCount() {
        return functions.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both layouts must define tv_title and im_icon, or these stay null.
            tvTitle = itemView.findViewById(R.id.tv_title);
            imIcon = itemView.findViewById(R.id.im_icon);
        }
    }
}
