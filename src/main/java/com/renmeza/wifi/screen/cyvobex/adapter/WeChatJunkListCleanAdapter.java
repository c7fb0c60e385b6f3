/*
 * Holds a mixed item list filled by the caller. getItemViewType tells the two kinds apart,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder writes header text or the
 * file's name, size and check state. Selection lives on the beans, not in the holders, so
 * selectedSize can sum it at any time.
 */
package com.renmeza.wifi.screen.cyvobex.adapter;

import app.core.module.util.UiUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one WeChat category: a String item is a header (view type 0), a FilePathBean a
 * checkable file (view type 1). A check change sets the bean's selected and runs onSelectionChanged.
 */
public class WeChatJunkListCleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FILE = 1;

    /**
     * The caller adds to this list directly; any element that is not a FilePathBean is treated as
     * a header and cast to String when bound.
     */
    public List<Object> items = new ArrayList<>();
    public Runnable onSelectionChanged;

    public static class FileHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvSize;
        public CheckBox ckFile;

        public FileHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_file_name);
            tvSize = view.findViewById(R.id.tv_file_size);
            ckFile = view.findViewById(R.id.ck_file);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;

        public HeaderHolder(View view) {
            super(view);
            tvHeader = view.findViewById(R.id.tv_header);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only FilePathBean items get TYPE_FILE; every other item must be a String to bind.
        return items.get(position) instanceof FilePathBean ? TYPE_FILE : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_wechat_file_header, parent, false));
        }
        return new FileHolder(inflater.inflate(R.layout.item_wechat_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Dispatch is by holder class, which matches the view type chosen for this position.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvHeader.setText((String) item);
            return;
        }
        FilePathBean bean = (FilePathBean) item;
        FileHolder fileHolder = (FileHolder) holder;
        fileHolder.tvName.setText(bean.fileName);
        fileHolder.tvSize.setText(UiUtils.formatSize(bean.fileSize));
        // Holders are recycled, so the old listener is removed first; otherwise setChecked for the
        // new bean would fire it and write the state into the previous bean.
        fileHolder.ckFile.setOnCheckedChangeListener(null);
        fileHolder.ckFile.setChecked(bean.selected);
        fileHolder.ckFile.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bean.selected = isChecked;
            if (onSelectionChanged != null) {
                onSelectionChanged.run();
            }
        });
        // Tapping the row toggles the box, so the change goes through the same listener.
        fileHolder.itemView.setOnClickListener(v -> fileHolder.ckFile.toggle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sums fileSize over the selected beans, skipping headers, with a full pass over items on each
     * call. For example, selected files of 1024 and 2048 bytes give 3072, and no selection gives
     * 0.
     */
    public long selectedSize() {
        long size = 0;
        for (Object item : items) {
            if (item instanceof FilePathBean && ((FilePathBean) item).selected) {
                size += ((FilePathBean) item).fileSize;
            }
        }
        return size;
    }
}
