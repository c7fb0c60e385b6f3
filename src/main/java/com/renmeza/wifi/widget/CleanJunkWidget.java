/*
 * A clickable LinearLayout shows the state of a junk scan. It listens on the app's event bus for
 * scan start, progress and finish events, moves a progress bar and switches its text, action label
 * and progress panel among the three ScanState values. Every constructor goes through initView,
 * which inflates, binds and registers the listener, so destory() must be called to unregister it.
 * Clicking after the scan finishes (or in NO_JUNK) restarts SplashActivity with the junk-files
 * function id. The finished text sums sizes read from the ScanTaskHolder singleton.
 */
package com.renmeza.wifi.widget;

import app.cleaner.lib.junk.ScanTaskHolder;
import lib.clean.core.junk.event.JunkScanProgressEvent;
import lib.clean.core.junk.event.JunkScanFinishEvent;
import lib.clean.core.junk.event.ScanStartEvent;
import app.core.module.util.UiUtils;
import app.common.lang.text.TextFormatHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.splash.SplashActivity;
import com.renmeza.wifi.utils.Config;

public class CleanJunkWidget extends LinearLayout {
    @BindView(R.id.widget_text)
    public TextView widgetText;
    @BindView(R.id.tv_action)
    public TextView tvAction;
    @BindView(R.id.progress_panel)
    public RelativeLayout progressPanel;
    @BindView(R.id.junkProgressbar)
    public ProgressBar junkProgressbar;
    public Context context;
    /**
     * Counts qualifying progress events since the last ScanStartEvent and is shown directly as the
     * bar's progress.
     */
    public int progress;
    /**
     * Starts as null, which updateView treats like SCANNING and which makes clicks do nothing;
     * NO_JUNK is never assigned in this class.
     */
    public ScanState scanState;

    public enum ScanState {
        NO_JUNK,
        SCANNING,
        SCAN_FINISHED
    }
    // Event bus subscriber tracking the junk scan
    public Object eventListener = new Object() {
        public void onEventMainThread(JunkScanProgressEvent event) {
            if (event == null) return;
            // Only events with a non-empty path and type 0 advance the bar; all others are
            // ignored.
            if (TextUtils.isEmpty(event.path) || event.getType() != 0) return;
            progress++;
            // Capped at 90 so the bar never looks complete before the finish event; after 150
            // qualifying events it still shows 90.
            if (progress > 90) progress = 90;
            junkProgressbar.setProgress(progress);
        }
        public void onEventMainThread(ScanStartEvent event) {
            // A new scan resets the count, so progress from an earlier scan does not carry over.
            progress = 0;
            junkProgressbar.setProgress(0);
            scanState = ScanState.SCANNING;
            updateView();
        }
        public void onEventMainThread(JunkScanFinishEvent event) {
            // Jumps straight to 100 no matter how many progress events arrived.
            junkProgressbar.setProgress(100);
            scanState = ScanState.SCAN_FINISHED;
            updateView();
        }
    };

    public CleanJunkWidget(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CleanJunkWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CleanJunkWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_cleanjunk_widget, this, true);
        ButterKnife.bind(this, view);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during a scan or before any event is received are ignored.
                if (scanState == ScanState.NO_JUNK || scanState == ScanState.SCAN_FINISHED) {
                    // NEW_TASK lets the activity start from a non-Activity context, and CLEAR_TASK
                    // replaces whatever task SplashActivity lands in.
                    Intent intent = new Intent(context, SplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("data open function", Config.FUNCTION.JUNK_FILES.id);
                    context.startActivity(intent);
                    // Only an Activity context can be finished; with any other context the current
                    // screen stays as it is.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        // Registration happens once per constructed widget, and the same listener object is later
        // passed to unregister in destory().
        CleanMasterApp.eventBus.register(eventListener, false, 0);
    }

    public void destory() {
        CleanMasterApp.eventBus.unregister(eventListener);
    }

    public final void updateView() {
        if (scanState == ScanState.NO_JUNK) {
            widgetText.setText(R.string.junk_no_need_clean);
            tvAction.setText(R.string.view_detail_btn);
            tvAction.setVisibility(VISIBLE);
            progressPanel.setVisibility(GONE);
        } else if (scanState == ScanState.SCAN_FINISHED) {
            ScanTaskHolder junkResult = ScanTaskHolder.getInstance();
            // For example, 10 MB of cache, 2 MB of downloads and 1 MB of APKs give 13 MB,
            // shown before the need_junk_tv_widget text.
            long totalSize = junkResult.cacheSize + junkResult.downloadSize + junkResult.apkSize;
            String sizeStr = UiUtils.formatSize(totalSize);
            StringBuilder sb = TextFormatHelper.builder(sizeStr);
            sb.append(context.getString(R.string.need_junk_tv_widget));
            widgetText.setText(sb.toString());
            tvAction.setText(R.string.op_clean);
            tvAction.setVisibility(VISIBLE);
            progressPanel.setVisibility(GONE);
        } else {
            widgetText.setText(R.string.scan_junk_tv_widget);
            tvAction.setVisibility(GONE);
            progressPanel.setVisibility(VISIBLE);
        }
    }
}
