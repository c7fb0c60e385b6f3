/*
 * start picks the class from the type and passes type and checked as extras. onCreate takes the
 * scanner's files for that type, sorts them newest first and stamps each bean's selected with
 * checked. It then flattens them into the adapter's items, putting a date string before each new
 * day unless the type is 4. The adapter's selection callback runs showSelected to keep the size
 * label current.
 */
package com.renmeza.wifi.screen.cyvobex;

import app.core.module.util.UiUtils;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.model.SelectedSizeEvent;
import app.core.module.scan.WeChatJunkScanner;
import app.cyvobex.listener.WeChatJunkSpanSizeLookup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.cyvobex.adapter.WeChatJunkListCleanAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The files of one WeChat category (1 cache, 2 video, 3 chat) in a 3-column grid under a header per
 * day; WeChat's downloads (4) in a plain list, as WeChatDownFileListActivity. All start selected
 * when the category was checked. Leaving posts SelectedSizeEvent(type, selected bytes).
 */
public class WeChatJunkListActivity extends BaseActivity {
    public WeChatJunkListCleanAdapter adapter;
    public int type;
    public TextView tvSelected;

    public static void start(Activity activity, int type, boolean checked) {
        Intent intent = new Intent(activity, type == 4 ? WeChatDownFileListActivity.class : WeChatJunkListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("checked", checked);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_junk_list);
        // A missing type falls back to 1, and a missing checked flag to false.
        type = getIntent().getIntExtra("type", 1);
        boolean checked = getIntent().getBooleanExtra("checked", false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(titleOf(type));
        tvSelected = findViewById(R.id.tv_selected_size);

        adapter = new WeChatJunkListCleanAdapter();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Copied into a new list so that sorting does not reorder the scanner's own list; the
        // beans themselves are still the scanner's objects.
        List<FilePathBean> files = new ArrayList<>(WeChatJunkScanner.getInstance().filesOf(type));
        // Descending by lastModified, so the newest day comes first; Long.compare avoids the
        // overflow that subtracting two longs could cause.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified, a.lastModified));
        String lastHeader = null;
        boolean byDay = type != 4;
        for (FilePathBean bean : files) {
            // This overwrites any selection a bean kept from an earlier visit.
            bean.selected = checked;
            // The pattern uses the device's default time zone, so files modified at 23:00 and at
            // 01:00 the next day fall under two headers.
            String header = day.format(new Date(bean.lastModified));
            // Because the list is sorted, each day forms one contiguous run, and comparing with
            // the last header gives exactly one header per day.
            if (byDay && !header.equals(lastHeader)) {
                adapter.items.add(header);
                lastHeader = header;
            }
            adapter.items.add(bean);
        }
        adapter.onSelectionChanged = this::showSelected;

        RecyclerView recyclerView = findViewById(R.id.rcv_files);
        // Three columns, with each position's span decided by WeChatJunkSpanSizeLookup given this
        // activity.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new WeChatJunkSpanSizeLookup(this));
        // Type 4 has no headers and gets a single-column list instead; the grid manager is built
        // either way.
        recyclerView.setLayoutManager(byDay ? layoutManager : new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Sets the first label; with checked true it totals the size of every file, with false it
        // shows 0.
        showSelected();
    }

    public void showSelected() {
        tvSelected.setText(getString(R.string.wechat_clean_selected) + " " + UiUtils.formatSize(adapter.selectedSize()));
    }

    /**
     * Any type other than 2, 3 or 4, including 1 and unknown values, gets the cache title.
     */
    public static int titleOf(int type) {
        switch (type) {
            case 2:
                return R.string.wechat_clean_list_title_video;
            case 3:
                return R.string.wechat_clean_list_title_chat;
            case 4:
                return R.string.wechat_clean_list_title_download;
            default:
                return R.string.wechat_clean_list_title_ache;
        }
    }

    @Override
    public void onBackPressed() {
        // Dispatched before super.onBackPressed, so the current total is sent before the activity
        // finishes.
        CallbackHub.getInstance().dispatch(new SelectedSizeEvent(type, adapter.selectedSize()));
        super.onBackPressed();
    }
}
