package com.renmeza.wifi.screen.cyvobex;

import app.abtest.store.AppIconLoader;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.model.TimedSlot;
import app.core.module.scan.WeChatJunkScanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.cyvobex.adapter.WeChatJunkListCleanAdapter;

/**
 * WeChat's downloaded files in a list, all selected when the category was checked. Leaving posts
 * TimedSlot(type, selected bytes).
 */
public class WeChatDownFileListActivity extends BaseActivity {
    public WeChatJunkListCleanAdapter adapter;
    public int type;
    public TextView tvSelected;

    public static void start(Activity activity, int type, boolean checked) {
        Intent intent = new Intent(activity, WeChatDownFileListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("checked", checked);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_down_file_list);
        type = getIntent().getIntExtra("type", 4);
        boolean checked = getIntent().getBooleanExtra("checked", false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.wechat_clean_list_title_download);
        tvSelected = findViewById(R.id.tv_selected_size);

        adapter = new WeChatJunkListCleanAdapter();
        for (FilePathBean bean : WeChatJunkScanner.getInstance().filesOf(type)) {
            bean.selected = checked;
            adapter.items.add(bean);
        }
        adapter.onSelectionChanged = this::showSelected;

        RecyclerView recyclerView = findViewById(R.id.rcv_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        showSelected();
    }

    public void showSelected() {
        tvSelected.setText(getString(R.string.wechat_clean_selected) + " " + AppIconLoader.formatSize(adapter.selectedSize()));
    }

    @Override
    public void onBackPressed() {
        CallbackHub.getInstance().dispatch(new TimedSlot(type, adapter.selectedSize()));
        super.onBackPressed();
    }
}
