/*
 * Shows one row per WeChat junk category and remembers each row's check state across rebinds.
 * onBindViewHolder fills a recycled Holder from items, restores its check from checkedStates or
 * else from isCheckedByDefault, and passes taps and check changes on to the two public listeners,
 * either of which may be null. Callers fill items and set the listeners before the list is shown.
 */
package com.renmeza.wifi.screen.cyvobex.adapter;

import app.core.module.util.UiUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.cyvobex.bean.WeChatJunkTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The WeChat junk categories. Each row's view carries its bean as tag and its tvSize carries the
 * size as a Long tag. Ordinary junk and cache start checked.
 */
public class WeChatJunkTypeListAdapter extends RecyclerView.Adapter<WeChatJunkTypeListAdapter.Holder> {
    /**
     * Rows in display order. The adapter only reads this list, so callers must notify it after
     * changing the list.
     */
    public List<WeChatJunkTypeBean> items = new ArrayList<>();
    /**
     * Receives the row view, whose tag is the bound bean. That tag is how one shared listener
     * tells which category was tapped.
     */
    public View.OnClickListener onItemClick;
    public CompoundButton.OnCheckedChangeListener onCheckedChange;
    /** The check of each row, by its title, once the user has changed it. */
    public Map<Integer, Boolean> checkedStates = new HashMap<>();

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView imIcon;
        public TextView tvTitle;
        public TextView tvSize;
        public TextView tvSizeType;
        public CheckBox ckItem;

        public Holder(View view) {
            super(view);
            imIcon = view.findViewById(R.id.imIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSize = view.findViewById(R.id.tvSize);
            tvSizeType = view.findViewById(R.id.tvSizeType);
            ckItem = view.findViewById(R.id.ckItem);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_junk_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WeChatJunkTypeBean bean = items.get(position);
        holder.itemView.setTag(bean);
        holder.imIcon.setImageResource(bean.icon);
        holder.tvTitle.setText(bean.title);
        UiUtils.showSize(bean.junkSize, holder.tvSize, holder.tvSizeType);
        holder.tvSize.setTag(bean.junkSize);
        // A recycled holder still carries the previous row's listener, so it is removed first.
        // Otherwise setChecked below would record the old row's title and fire onCheckedChange for
        // a change the user never made.
        holder.ckItem.setOnCheckedChangeListener(null);
        // The keys are title resource ids, so two beans with the same title share one stored
        // state.
        Boolean checked = checkedStates.get(bean.title);
        // A stored user choice wins. With none stored, only the junk and cache titles start
        // checked.
        holder.ckItem.setChecked(checked != null ? checked : isCheckedByDefault(bean));
        holder.ckItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkedStates.put(bean.title, isChecked);
            if (onCheckedChange != null) {
                onCheckedChange.onCheckedChanged(buttonView, isChecked);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onClick(v);
            }
        });
    }

    public boolean isCheckedByDefault(WeChatJunkTypeBean bean) {
        return bean.title == R.string.wechat_clean_list_title_junk || bean.title == R.string.wechat_clean_list_title_ache;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
