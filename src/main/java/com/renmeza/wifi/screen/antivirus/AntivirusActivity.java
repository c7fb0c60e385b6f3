/*
 * Hosts the antivirus screen: it adds ListAppVirusFragment, then starts AntivirusScanTask on the
 * thread pool with an AntivirusScanCallback bound to this activity. The public lists are shared
 * with the fragment's adapter, and updateList refreshes the fragment after they change.
 */
package com.renmeza.wifi.screen.antivirus;

import app.core.main.task.AntivirusScanTask;
import app.ui.home.animation.AntivirusScanCallback;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renmeza.wifi.R;
import com.renmeza.wifi.model.TaskInfo;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.antivirus.fragment.ListAppVirusFragment;
import com.renmeza.wifi.widget.AntivirusScanView;

import java.util.ArrayList;
import java.util.List;

public class AntivirusActivity extends BaseActivity {
    public AntivirusScanView mAntivirusScanView;
    public TextView tvToolbar;
    public ImageView imMenuToolbar;
    /**
     * The same list objects are handed to VirusAdapter, so they must be changed in place, not
     * reassigned, or the adapter keeps showing the old lists.
     */
    public List<TaskInfo> virusList = new ArrayList<>();
    public List<TaskInfo> dangerList = new ArrayList<>();
    public boolean scanning;
    public ListAppVirusFragment listAppVirusFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        mAntivirusScanView = findViewById(R.id.antivirusScanView);
        tvToolbar = findViewById(R.id.tv_toolbar);
        imMenuToolbar = findViewById(R.id.id_menu_toolbar);
        tvToolbar.setText(R.string.function_antivirus);
        listAppVirusFragment = new ListAppVirusFragment();
        // commitNow adds the fragment synchronously instead of queuing the transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, listAppVirusFragment).commitNow();
        // executeOnExecutor runs the scan on the parallel pool rather than the default serial
        // AsyncTask executor.
        new AntivirusScanTask(this, new AntivirusScanCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Forwards to the fragment, which rereads the shared lists; as a RecyclerView update it
     * belongs on the main thread.
     */
    public void updateList() {
        listAppVirusFragment.updateList();
    }
}
