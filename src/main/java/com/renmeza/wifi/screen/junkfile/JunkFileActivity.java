/*
 * Runs the junk-file scan screen: it shows scan progress, gathers results into cache, obsolete-APK
 * and download groups in an expandable list, and starts cleaning of the selected items. onCreate
 * reads the entry key and outside flag from the intent. It then either rebuilds groups from the
 * shared ScanTaskHolder state or waits for event-bus events carrying each group. addDownloadGroup
 * is the step that finishes the scan UI and sets scanComplete, so it must run after the cache and
 * APK groups. clickClean plays the done animation and hands the selected items to the holder's
 * worker thread. The event subscriber and close-dialog receiver are registered in onCreate and
 * released in onDestroy.
 */
package com.renmeza.wifi.screen.junkfile;

import app.cleaner.lib.junk.event.JunkSizeEvent;
import app.cleaner.lib.junk.event.ApkGroupEvent;
import app.cleaner.lib.junk.event.ExitEvent;
import app.cleaner.lib.junk.event.JunkScanResult;
import app.cleaner.lib.junk.event.CacheGroupEvent;
import app.cleaner.lib.junk.event.DownloadGroupEvent;
import app.cleaner.lib.adapter.JunkGroupAdapter;
import app.ui.lock.handler.junk.JunkFileStopListener;
import app.ui.lock.handler.junk.JunkFileHelper;
import app.cleaner.lib.anim.AnimationEndListener;
import app.cleaner.lib.anim.HideViewRunnable;
import app.cleaner.lib.model.JunkItem;
import app.cleaner.lib.junk.ScanTaskHolder;
import app.cleaner.lib.junk.ScanHandler;
import app.core.module.util.UiUtils;
import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.InteractionAdBase;
import app.ad.gromore.reward.NativeAdCache;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.model.ReturnHomeEvent;
import app.ad.gromore.slot.model.ScanPageShownEvent;
import app.ad.gromore.slot.model.BackPressedEvent;
import app.wifi.core.analytics.AnalyticsLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.cleanjunk.CleanJunkState;
import com.renmeza.wifi.model.GroupItem;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.widget.AnimatedExpandableListView;
import com.renmeza.wifi.widget.CleanJunkDoneView;
import com.renmeza.wifi.widget.JunkScanView;
import com.renmeza.wifi.widget.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class JunkFileActivity extends BaseActivity  {

    @BindView(R.id.im_back_toolbar)
    ImageView imBack;
    @BindView(R.id.tvType)
    TextView mTvType;
    @BindView(R.id.junkImg)
    ImageView junkImg;
    @BindView(R.id.av_progress)
    LottieAnimationView avProgress;
    @BindView(R.id.junksScanView)
    JunkScanView mJunkScanView;
    @BindView(R.id.cleanJunkDoneView)
    CleanJunkDoneView mCleanJunkDoneView;
    @BindView(R.id.tvTotalCache)
    TextView mTvTotalCache;
    @BindView(R.id.recyclerView)
    AnimatedExpandableListView mRecyclerView;
    @BindView(R.id.rotateloadingApks)
    RotateLoading mRotateloadingApks;
    @BindView(R.id.rotateloadingDownload)
    RotateLoading mRotateloadingDownloadFiles;
    @BindView(R.id.rotateloadingCache)
    RotateLoading mRotateloadingCache;
    @BindView(R.id.viewLoading)
    View mViewLoading;
    @BindView(R.id.tvNoJunk)
    TextView mTvNoJunk;
    @BindView(R.id.btnCleanUp)
    Button mBtnCleanUp;
    @BindView(R.id.tv_calculating)
    TextView tvCalculating;
    @BindView(R.id.tv_pkg_name)
    TextView tvPkgName;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    private JunkGroupAdapter adapter;

    /**
     * Running total shown in the scan view while scanning; it grows with each JunkSizeEvent and
     * with groups replayed from the holder, and nothing here resets it.
     */
    long scannedSize;
    /**
     * Sum of the sizes of selected items only, recomputed from zero by updateTotalSize.
     */
    long totalJunkSize;
    /**
     * Backing list shared with the adapter; each add method appends, so adding the same category
     * twice shows two groups.
     */
    private ArrayList<GroupItem> groupItems = new ArrayList<>();
    /**
     * Gates onBackPressed: set true when addDownloadGroup finishes the scan UI, set false again
     * while a clean runs.
     */
    public Boolean scanComplete = false;
    /**
     * When true, the back arrow is hidden, back presses are ignored, and a finished or
     * just-completed scan is cleaned automatically.
     */
    private boolean enterOutside;

    /**
     * The "key" extra picks the flow in onCreate: "clean_now" cleans a finished scan at once,
     * "scan_clean" scans and then cleans, and any other value just scans.
     */
    public static void start(Context context, String key, boolean dataEnterOutside) {
        Intent intent = new Intent(context, JunkFileActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("data_enter_outside", dataEnterOutside);
        context.startActivity(intent);
    }

    private String entryKey;
    /**
     * Released in onDestroy when it has been set.
     */
    public InteractionAdBase scanTask;
    /**
     * Time of the last package-name update, used by the 50 ms throttle in the JunkScanResult
     * handler.
     */
    private long lastUpdateTime;
    /**
     * When true, an ExitEvent opens the result screen and closes this one.
     */
    public boolean finishWhenDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junkfile);
        ButterKnife.bind(this);

        entryKey = getIntent().getStringExtra("key");
        enterOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        if (enterOutside) {
            imBack.setVisibility(View.GONE);
        } else {
            imBack.setVisibility(View.VISIBLE);
        }

        tvToolbar.setText(getString(Config.FUNCTION.JUNK_FILES.title));

        // Flashes the "calculating" label 1000 times at 2 s each, so in practice it keeps going
        // until addDownloadGroup hides the label.
        YoYo.with(Techniques.Flash)
                .duration(2000)
                .repeat(1000)
                .playOn(tvCalculating);
        UiUtils.showSize( 0, mJunkScanView.getJunkSizeTv(), mJunkScanView.getJunkSizeTypeTv());
        adapter = new JunkGroupAdapter(this, groupItems,new JunkFileHelper(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setDivider(null);

        if (groupItems.size() == 0) {
            UiUtils.showSize( 0, mTvTotalCache, mTvType);
            // One spinner per category; each is stopped by its matching add method, even when that
            // category's item list is null.
            mViewLoading.setVisibility(View.VISIBLE);
            mRotateloadingApks.start();
            mRotateloadingCache.start();
            mRotateloadingDownloadFiles.start();
            // A fresh scan starts unless the holder has both finished and is still running, and
            // only when the entry key is not "clean_now".
            if (ScanTaskHolder.getInstance().state != CleanJunkState.SCAN_FINISHED || !ScanTaskHolder.getInstance().isRunning()) {
                if (TextUtils.isEmpty(entryKey) || !entryKey.equals("clean_now")) {
                    mJunkScanView.setVisibility(View.VISIBLE);
                    mJunkScanView.startScanAnimation();
                    ScanTaskHolder.getInstance().refresh();
                }
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        CleanMasterApp.eventBus.register(eventSubscriber, false, 0);

        ScanTaskHolder holder = ScanTaskHolder.getInstance();
        // Because && binds tighter than ||, this reads as (key is "clean_now" or enterOutside) and
        // the scan has finished.
        if ((!TextUtils.isEmpty(entryKey) && entryKey.equals("clean_now") || enterOutside)
                && holder.state == CleanJunkState.SCAN_FINISHED) {
            // Download goes last because addDownloadGroup finishes the UI. clickClean then cleans
            // whatever items are already selected, without user input.
            addCacheGroup(holder.cacheSize, holder.cacheItems);
            addApkGroup(holder.apkSize, holder.apkItems);
            addDownloadGroup(holder.downloadSize, holder.downloadItems);
            clickClean();
        } else if (!TextUtils.isEmpty(entryKey) && entryKey.equals("scan_clean")) {
            mJunkScanView.setVisibility(View.VISIBLE);
            mJunkScanView.startScanAnimation();
            if(holder.state==CleanJunkState.SCANNING) {
                if (holder.cacheItems != null) {
                    addCacheGroup(holder.cacheSize, holder.cacheItems);
                    scannedSize += holder.cacheSize;
                }
                if (holder.apkItems != null) {
                    addApkGroup(holder.apkSize, holder.apkItems);
                    scannedSize += holder.apkSize;
                }
                UiUtils.showSize( scannedSize, mJunkScanView.getJunkSizeTv(), mJunkScanView.getJunkSizeTypeTv());
            }else {
                // Any state other than SCANNING restarts the scan through refresh, so results come
                // back as events.
                holder.refresh();
            }
        } else {
            CleanJunkState state = holder.state;
            // Default flow: a finished scan is rebuilt in full, a running one is partly replayed,
            // and any other state leaves the screen waiting for events.
            if (state == CleanJunkState.SCAN_FINISHED) {
                addCacheGroup(holder.cacheSize, holder.cacheItems);
                addApkGroup(holder.apkSize, holder.apkItems);
                addDownloadGroup(holder.downloadSize, holder.downloadItems);
            } else if (state == CleanJunkState.SCANNING) {
                if (holder.cacheItems != null) {
                    addCacheGroup(holder.cacheSize, holder.cacheItems);
                    scannedSize += holder.cacheSize;
                }
                if (holder.apkItems != null) {
                    addApkGroup(holder.apkSize, holder.apkItems);
                    scannedSize += holder.apkSize;
                }
                UiUtils.showSize( scannedSize, mJunkScanView.getJunkSizeTv(), mJunkScanView.getJunkSizeTypeTv());
            }
        }
        CallbackHub.getInstance().dispatch(new ScanPageShownEvent());
        // Listens for home, recent-apps and gesture exits; onReceive checks receiverRegistered
        // before acting.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        receiverRegistered = true;
    }

    /**
     * Event-bus subscriber whose handlers are chosen by parameter type; they update views directly
     * and share scannedSize and lastUpdateTime with the activity.
     */
    Object eventSubscriber = new Object() {
        public void onEventMainThread(JunkSizeEvent event) {
            if (event == null) {
                return;
            }

            // Sizes add up across events, for example three events of 10 MB each show 30 MB.
            scannedSize += event.size;

            UiUtils.showSize( scannedSize, mJunkScanView.getJunkSizeTv(), mJunkScanView.getJunkSizeTypeTv());
        }

        public void onEventMainThread(JunkScanResult event) {
            if (event == null) {
                return;
            }

            // throttle package name updates
            if (System.currentTimeMillis() - lastUpdateTime < 50) {
                return;
            }

            final String pkg = event.pkgName;
            if (!TextUtils.isEmpty(pkg)) {
                tvPkgName.setText(pkg);
                mJunkScanView.setContent(getString(R.string.scaning)+pkg);
                lastUpdateTime = System.currentTimeMillis();
            }
        }

        public void onEventMainThread(CacheGroupEvent event) {
            if (event == null) {
                return;
            }
            addCacheGroup(event.size, event.items);
        }

        public void onEventMainThread(ApkGroupEvent event) {
            if (event == null) {
                return;
            }
            addApkGroup(event.size, event.items);
        }

        public void onEventMainThread(DownloadGroupEvent event) {
            if (event == null) {
                return;
            }
            addDownloadGroup(event.size, event.items);
            // The download group marks the end of the scan, so the auto-clean flows ("scan_clean"
            // or outside entry) start cleaning here.
            if ((!TextUtils.isEmpty(entryKey) && entryKey.equals("scan_clean")) || enterOutside) {
                clickClean();
            }
        }

        public void onEventMainThread(ExitEvent event) {
            if (event == null) {
                return;
            }
            // ExitEvent has no effect unless finishWhenDone was set beforehand.
            if (finishWhenDone) {
                openResultScreen(Config.FUNCTION.JUNK_FILES);
                finish();
            }
        }
    };

    private boolean receiverRegistered = false;

    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {

        // Values of the "reason" extra that ACTION_CLOSE_SYSTEM_DIALOGS carries for the home key,
        // recent apps and the full-screen gesture.
        String homeKey = "homekey";
        String recentApps = "recentapps";
        String fsGesture = "fs_gesture";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                if (!receiverRegistered) {
                    return;
                }
                String reason = intent.getStringExtra("reason");
                // Any of the three reasons returns to the main screen and closes this one; other
                // reasons, and a null reason, are ignored.
                if (homeKey.equalsIgnoreCase(reason) || recentApps.equalsIgnoreCase(reason) || fsGesture.equalsIgnoreCase(reason)) {

                    // The main screen is told whether the exit came from the gesture reason.
                    boolean isFsGesture = fsGesture.equalsIgnoreCase(reason);
                    openMainActivity(Config.FUNCTION.JUNK_FILES, isFsGesture);
                    finish();
                    AnalyticsLogger.logEvent("result_video_from_home", null);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back does nothing while scanning or cleaning. When enterOutside is set, it does nothing
        // even after the scan completes.
        if (!scanComplete) {
            return;
        }

        if (!enterOutside) {
            CallbackHub.getInstance().dispatch(new BackPressedEvent());
            CallbackHub.getInstance().dispatch(new ReturnHomeEvent());
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // scanTask is released, and the subscriber and receiver registered in onCreate are
        // removed, so no event or broadcast reaches the finished activity.
        if (scanTask != null) {
            scanTask.release();
        }
        CleanMasterApp.eventBus.unregister(eventSubscriber);
        unregisterReceiver(closeDialogReceiver);
    }

    private void addCacheGroup(long junkSize, List<JunkItem> junkItems) {
        // The header first shows the cache size alone; addDownloadGroup later replaces it with the
        // total of the selected items.
        UiUtils.showSize( junkSize, mTvTotalCache, mTvType);
        if (junkItems != null) {
            GroupItem cacheGroup = new GroupItem();
            cacheGroup.title = getString(R.string.system_cache);
            cacheGroup.size = junkSize;
            cacheGroup.expanded = true;
            // Type is 1 only for the cache group; the APK and download groups use 0.
            cacheGroup.type = 1;
            cacheGroup.items = junkItems;
            groupItems.add(cacheGroup);
        }
        // The spinner stops even when the list is null and no group was added.
        mRotateloadingCache.stop();
    }

    private void addDownloadGroup(long junkSize, List<JunkItem> junkItems) {
        if (junkItems != null) {
            GroupItem downloadGroup = new GroupItem();
            downloadGroup.title = getString(R.string.downloader_files);
            downloadGroup.expanded = false;
            downloadGroup.type = 0;
            downloadGroup.size = junkSize;
            downloadGroup.items = junkItems;
            groupItems.add(downloadGroup);
        }
        mRotateloadingDownloadFiles.stop();
        // Recomputes the header from the selected items now that all groups are present.
        updateTotalSize();


        if (groupItems.size() != 0) {
            // Toggles each group by the list view's current expanded state, not by the
            // GroupItem.expanded flag.
            for (int i = 0; i < groupItems.size(); i++) {
                if (mRecyclerView.isGroupExpanded(i)) {
                    mRecyclerView.collapseGroupWithAnimation(i);
                } else {
                    mRecyclerView.expandGroupWithAnimation(i);
                }
            }
            mRecyclerView.smoothScrollToPosition(0);

            YoYo.with(Techniques.FadeInUp)
                    .duration(1000)
                    .playOn(mRecyclerView);

            mTvNoJunk.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.GONE);
            mTvNoJunk.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.no_junk), Toast.LENGTH_LONG).show();
            openResultScreen(Config.FUNCTION.JUNK_FILES);
            finish();
        }

        tvCalculating.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.GONE);
        avProgress.pauseAnimation();
        avProgress.setVisibility(View.INVISIBLE);
        junkImg.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(mTvTotalCache);

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(mTvType);

        YoYo.with(Techniques.FadeOut)
                .duration(1000)
                .playOn(tvPkgName);

        // From here a back press is allowed again, unless enterOutside is set.
        scanComplete = true;
        mJunkScanView.fadeOutAndHide();
        mJunkScanView.setVisibility(View.GONE);
    }

    private void addApkGroup(long junkSize, List<JunkItem> junkItems) {
        if (junkItems != null) {
            GroupItem apkGroup = new GroupItem();
            apkGroup.title = getString(R.string.obsolete_apk);
            apkGroup.expanded = true;
            apkGroup.type = 0;
            apkGroup.size = junkSize;
            apkGroup.items = junkItems;
            groupItems.add(apkGroup);
        }
        mRotateloadingApks.stop();
    }

    /**
     * Bound to the clean-up button and also called directly by the auto-clean flows.
     */
    @OnClick(R.id.btnCleanUp)
    public void clickClean(){
        //check if any items selected
        ArrayList<JunkItem> toClean = new ArrayList<>();
        for (GroupItem group : groupItems) {
            // group.items is never null here, because the add methods skip null lists.
            for (JunkItem item : group.items) {
                if (item.selected) {
                    toClean.add(item);
                }
            }
        }

        if (!toClean.isEmpty()) {
            // Blocks back presses until the clean and its animation are done.
            scanComplete = false;

            // start the clean-done animation
            CleanJunkDoneView doneView = mCleanJunkDoneView;
            JunkFileStopListener stopListener = new JunkFileStopListener(this);
            doneView.setVisibility(View.VISIBLE);
            for (JunkItem item : toClean) {
                // This adds to the view's current remainingSize rather than replacing it.
                doneView.remainingSize += item.size;
            }
            // Size drained per tick is the total over the number of ticks, using integer division.
            // For example, an intervalDelay of 2000 and a tickInterval of 20 give 100 steps, so
            // 500 MB drains 5 MB per tick.
            long steps = doneView.intervalDelay / doneView.tickInterval;
            long total = doneView.remainingSize;
            doneView.sizeStep = total / steps;
            UiUtils.showSize(total, doneView.tvJunkSize, doneView.tyType);
            // The first countdown tick is posted 100 ms later on the done view's own handler.
            doneView.countdownHandler.sendEmptyMessageDelayed(0, 100L);
            Handler handler = new Handler(Looper.getMainLooper());
            UiUtils.animateColor(doneView.getResources().getColor(R.color.color_F94343),
                    doneView.getResources().getColor(R.color.color_FF7D22), 3000L, doneView.llMain);
            // The done view hides itself after its own totalDuration, independent of the counter.
            handler.postDelayed(new HideViewRunnable(doneView), doneView.totalDuration);
            doneView.llAnimationDone.setVisibility(View.VISIBLE);
            doneView.llAnimationDone.playAnimation();
            LottieAnimationView doneAnimation = doneView.llAnimationDone;
            // The listener runs when the Lottie done animation ends and carries the stop listener
            // tied to this activity.
            AnimationEndListener endListener = new AnimationEndListener(doneView, stopListener);
            doneAnimation.addAnimatorListener(endListener);

            // hand the selected items to the worker thread unless it is busy
            ScanTaskHolder holder = ScanTaskHolder.getInstance();
            CleanJunkState state = holder.state;
            // Items are handed off only when the holder is idle; otherwise the animation still
            // plays but nothing new is queued.
            if (state != CleanJunkState.CLEANING && state != CleanJunkState.SCANNING) {
                holder.cleaner.itemsToClean = toClean;
                // The worker thread is started only when it isn't alive. Its handler is built
                // after start() so getLooper() has a looper to return.
                if (!holder.workerThread.isAlive()) {
                    holder.workerThread.start();
                    holder.workerHandler = new ScanHandler(holder, holder.workerThread.getLooper());
                }
                holder.workerHandler.sendEmptyMessage(0);
                // State moves to CLEANING after the message is sent, so a second click during the
                // clean skips the handoff.
                holder.state = CleanJunkState.CLEANING;
            }

            // Ad width is the screen width in pixels minus twice UiUtils.dp(25), leaving a 25 dp
            // margin on each side.
            int mWidthParent = getResources().getDisplayMetrics().widthPixels - UiUtils.dp(25.0F) * 2;
            NativeAdCache adCache = NativeAdCache.getInstance();
            AdConfig.init();
            adCache.loadNativeAd(this, "YOUR_AD_SLOT_ID", mWidthParent);

        } else {
            Toast.makeText(this, getString(R.string.selcet_file_to_clean), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Recounts from zero on each call, so repeated calls never double-count; each selected item
     * adds its size once.
     */
    public void updateTotalSize() {
        totalJunkSize = 0L;
        for (GroupItem group : groupItems) {
            for (JunkItem item : group.items) {
                if (item.selected) {
                    totalJunkSize += item.size;
                }
            }
        }
        UiUtils.showSize( totalJunkSize, mTvTotalCache, mTvType);
    }
}
