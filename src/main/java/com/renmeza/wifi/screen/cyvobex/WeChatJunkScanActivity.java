/*
 * Runs a cleanup screen for a chat app's junk files. onCreate first checks whether the package
 * "com.tencent.mm" is installed. If it is, onCreate resets the shared WeChatJunkScanner, starts
 * four directory scans and fills a five-row list from the sizes the scan callback reports; if not,
 * it shows a dialog that closes the screen. The activity registers itself in CallbackHub, so
 * onResult gets per-file progress while scanning and the new selected sizes after the detail
 * screens return. The clean button cleans each checked row on an io thread and plays the finish
 * animation at the same time. The `scanning` flag is shared between these paths and blocks the
 * back key.
 */
package com.renmeza.wifi.screen.cyvobex;

import app.ad.gromore.reward.AdConfig;
import app.ad.gromore.reward.NativeAdCache;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.callback.ValueCallback;
import app.ad.gromore.slot.model.BackPressedEvent;
import app.ad.gromore.slot.model.FilePathEvent;
import app.ad.gromore.slot.model.ReturnHomeEvent;
import app.ad.gromore.slot.model.ScanPageShownEvent;
import app.ad.gromore.slot.model.SelectedSizeEvent;
import app.wifi.core.log.AbLogger;
import app.core.module.record.CleanTimeStore;
import app.core.module.scan.WeChatJunkScanner;
import app.wifi.core.analytics.AnalyticsLogger;
import com.app.core.common.util.ToastUtil;
import app.core.module.util.UiUtils;
import app.cyvobex.listener.WeChatJunkScanStopListener;
import app.cleaner.lib.anim.AnimationEndListener;
import app.cleaner.lib.anim.HideViewRunnable;
import app.core.module.widget.CleanDoneStartTask;
import app.helper.text.common.Builders;
import app.common.lang.text.TextFormatHelper;
import app.rx.support.transform.TransformerFactory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renmeza.wifi.R;
import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;
import com.renmeza.wifi.dialog.DialogNoInstallWeChat;
import com.renmeza.wifi.screen.BaseActivity;
import com.renmeza.wifi.screen.cyvobex.adapter.WeChatJunkTypeListAdapter;
import com.renmeza.wifi.screen.cyvobex.bean.WeChatJunkTypeBean;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.widget.JunkScanView;
import com.renmeza.wifi.widget.CleanJunkDoneView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import org.litepal.LitePalApplication;

/**
 * Implements ValueCallback so CallbackHub can deliver SelectedSizeEvent and FilePathEvent objects
 * to onResult for as long as the activity is registered.
 */
public class WeChatJunkScanActivity extends BaseActivity implements ValueCallback {
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.rcv_app)
    public RecyclerView rcv_app;
    @BindView(R.id.tv_boost)
    public Button tv_boost;

    /**
     * Holds the five category rows in the fixed order built by the scan callback; the clean click
     * and onResult both depend on that row order.
     */
    public WeChatJunkTypeListAdapter junkTypeAdapter;
    //是否选择了下载文件
    public boolean downloadSelected = false;
    // 垃圾总文件大小
    public long totalJunkSize = 0;
    //已经扫描到的数据大小
    public long scannedSize = 0;
    @BindView(R.id.cleanJunkDoneView)
    public CleanJunkDoneView cleanJunkDoneView;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, which also nulls it so a
     * second destroy does nothing.
     */
    public Unbinder unbinder;
    // 扫描中控制返回键
    public boolean scanning = false;
    @BindView(R.id.selectJunkSize)
    public TextView selectJunkSize;
    @BindView(R.id.tvTotalCache)
    public TextView tvTotalCache;

    @BindView(R.id.scanJunkView)
    public JunkScanView scanJunkView;
    /**
     * Set only when the package is installed; while it is null the scan callback returns without
     * filling the list.
     */
    public WeChatJunkScanner junkScanResult;

    //是否是通过外部入口进来的
    public boolean enterFromOutside;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_jun_scan);
        // Binding must come before any @BindView field is used; every view touched below depends
        // on it.
        this.unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        enterFromOutside = intent.getBooleanExtra("data_enter_outside", false);

        CallbackHub eventHub = CallbackHub.getInstance();
        // The contains check prevents a double registration, which would make onResult run twice
        // per event; onDestroy removes the entry.
        if (!eventHub.callbacks.contains(this)) {
            eventHub.callbacks.add(this);
        }

        imBack.setVisibility(View.VISIBLE);
        tvToolbar.setText(R.string.wechat_clean);
        junkTypeAdapter = new WeChatJunkTypeListAdapter();
        rcv_app.setAdapter(junkTypeAdapter);

        tv_boost.setOnClickListener(v -> {
            // Ad width is the screen width in pixels minus twice UiUtils.dp(25.0F), one margin for
            // each side.
            int screenWith = getResources().getDisplayMetrics().widthPixels - UiUtils.dp(25.0F) * 2;
            NativeAdCache adCache = NativeAdCache.getInstance();
            AdConfig.init();
            adCache.loadNativeAd(this, "YOUR_AD_SLOT_ID", screenWith);//加载广告
            // Hiding the button stops a second click from starting another clean while this one
            // runs.
            tv_boost.setVisibility(View.INVISIBLE);
            // The emitter runs on Schedulers.io. It pairs child view i with
            // junkTypeAdapter.items.get(i) and cleans that category only if the row's checkbox is
            // checked.
            Single<Object> cleanTask = Single.create((SingleOnSubscribe<Object>) emitter -> { //执行清理
                scanning = true;
                if (rcv_app != null) {
                    for (int i = 0; i < rcv_app.getChildCount(); i++) {
                        View child = rcv_app.getChildAt(i);
                        CheckBox ckItem = child.findViewById(R.id.ckItem);
                        // A child without a ckItem view ends the whole walk, so the rows after it
                        // are not cleaned either.
                        if (ckItem == null) return;
                        if (junkTypeAdapter == null) continue;
                        WeChatJunkTypeBean bean = junkTypeAdapter.items.get(i);
                        // Maps each row title to the type code passed to clean: junk 5, cache 1,
                        // video 2, chat 3, download 4; the last three match the codes used by
                        // scanDir and onResult.
                        switch (bean.title) {
                            case R.string.wechat_clean_list_title_junk:
                                if (ckItem.isChecked()) {
                                    WeChatJunkScanner.getInstance().clean(5, false);
                                }
                                break;
                            case R.string.wechat_clean_list_title_ache:
                                if (ckItem.isChecked()) {
                                    WeChatJunkScanner.getInstance().clean(1, false);
                                }
                                break;
                            case R.string.wechat_clean_list_title_video:
                                if (ckItem.isChecked()) {
                                    WeChatJunkScanner.getInstance().clean(2, false);
                                }
                                break;
                            case R.string.wechat_clean_list_title_chat:
                                if (ckItem.isChecked()) {
                                    WeChatJunkScanner.getInstance().clean(3, false);
                                }
                                break;
                            case R.string.wechat_clean_list_title_download:
                                if (ckItem.isChecked()) {
                                    // Only the download category passes downloadSelected, which
                                    // the row-click handler sets to true once the download list
                                    // has been opened.
                                    WeChatJunkScanner.getInstance().clean(4, downloadSelected);
                                }
                                break;
                        }
                    }
                }
                emitter.onSuccess(0);
            }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(TransformerFactory.create(BehaviorSubject.create()));
            // Subscribed with no handlers, so nothing here waits for the clean to finish; the
            // animation below starts straight away and runs while the clean is still going.
            cleanTask.subscribe();
            // 显示等待动画
            WeChatJunkScanStopListener stopListener = new WeChatJunkScanStopListener(this);
            cleanJunkDoneView.setVisibility(View.VISIBLE);
            // The count runs down from what is cleaned: the checked rows' sizes.
            long cleanSize = getSelectedSize();
            cleanJunkDoneView.remainingSize = cleanSize;
            // Integer division spreads the total over the counter ticks. intervalDelay must be at
            // least tickInterval, or the divisor is zero and this throws.
            cleanJunkDoneView.sizeStep = cleanSize
                    / (cleanJunkDoneView.intervalDelay / cleanJunkDoneView.tickInterval);
            UiUtils.showSize(cleanSize, cleanJunkDoneView.tvJunkSize, cleanJunkDoneView.tyType);
            // The countdown on cleanJunkDoneView starts 100 ms after the view is made visible,
            // using remainingSize and sizeStep set above.
            cleanJunkDoneView.countdownHandler.sendEmptyMessageDelayed(0, 100L);
            // A main-looper handler schedules two later steps: CleanDoneStartTask after
            // intervalDelay and HideViewRunnable after totalDuration.
            Handler handler = new Handler(Looper.getMainLooper());
            // Fades the llMain background between two colours over 3000 ms while the counter runs.
            UiUtils.animateColor(cleanJunkDoneView.getResources().getColor(R.color.color_F94343),
                    cleanJunkDoneView.getResources().getColor(R.color.color_FF7D22), 3000L, cleanJunkDoneView.llMain);
            handler.postDelayed(new CleanDoneStartTask(cleanJunkDoneView), cleanJunkDoneView.intervalDelay);
            handler.postDelayed(new HideViewRunnable(cleanJunkDoneView), cleanJunkDoneView.totalDuration);
            // The image asset folder is set before setAnimation so the JSON's image references
            // resolve from "cleanwechat/".
            cleanJunkDoneView.llAnimationDone.setImageAssetsFolder("cleanwechat/");
            cleanJunkDoneView.llAnimationDone.setAnimation("cleaning_wechat.json");
            cleanJunkDoneView.llAnimationDone.setVisibility(View.VISIBLE);
            cleanJunkDoneView.llAnimationDone.playAnimation();
            LottieAnimationView llAnimationDone = cleanJunkDoneView.llAnimationDone;
            AnimationEndListener animatorListener = new AnimationEndListener(cleanJunkDoneView, stopListener);
            llAnimationDone.addAnimatorListener(animatorListener);
            AnalyticsLogger.logEvent("wechat_function_clean", null);
        });
        // Each row view carries its WeChatJunkTypeBean as a tag; an untagged view is ignored. The
        // junk row only shows a toast. The other rows open a detail list with their type code and
        // their current check state.
        junkTypeAdapter.onItemClick = (itemView) -> {
            WeChatJunkTypeBean bean = (WeChatJunkTypeBean) itemView.getTag();
            if (bean == null) return;
            CheckBox ckItem = itemView.findViewById(R.id.ckItem);
            switch (bean.title) {
                case R.string.wechat_clean_list_title_junk:
                    ToastUtil.show(getString(R.string.wechat_clean_start_tips_junk));
                    break;
                case R.string.wechat_clean_list_title_ache:
                    WeChatJunkListActivity.start(this, 1, ckItem.isChecked());
                    break;
                case R.string.wechat_clean_list_title_video:
                    WeChatJunkListActivity.start(this, 2, ckItem.isChecked());
                    break;
                case R.string.wechat_clean_list_title_chat:
                    WeChatJunkListActivity.start(this, 3, ckItem.isChecked());
                    break;
                case R.string.wechat_clean_list_title_download:
                    downloadSelected = true;
                    WeChatDownFileListActivity.start(this, 4, ckItem.isChecked());
                    break;
            }
        };

        // Every checkbox change rebuilds the "selected" label from getSelectedSize, which sums the
        // checked rows' size tags.
        junkTypeAdapter.onCheckedChange = (buttonView, isChecked) -> {
            selectJunkSize.setText(TextFormatHelper.builder("已选中").append(UiUtils.formatSize(getSelectedSize()))
                    .append("垃圾").toString());
        };

        WeChatJunkScanner.getInstance();
        //判断是否存在微信
        boolean hasWeChat = false;
        // Reads the installed-package list and looks for the package by exact name. Any exception
        // leaves hasWeChat false, which leads to the not-installed dialog.
        try {
            List<PackageInfo> installedPackages = LitePalApplication.getContext().getPackageManager()
                    .getInstalledPackages(0);
            if (installedPackages != null) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    if (installedPackages.get(i).packageName.equals("com.tencent.mm")) {
                        hasWeChat = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        if (hasWeChat) {
            junkScanResult = WeChatJunkScanner.getInstance();
            // Back is blocked from here until the scan callback clears the flag.
            scanning = true;
            scanJunkView.setVisibility(View.VISIBLE);
            scanJunkView.startScanAnimation();
            WeChatJunkScanner scanner = junkScanResult;
            //如果扫描出来的话,添加到列表当中
            WeChatJunkScanner.ScanCallback scanCallback = () -> {
                // The flag is cleared before the null check, so back works again even when no list
                // is built.
                scanning = false;
                if (junkScanResult == null) return;
                // This order fixes the row positions: junk 0, cache 1, chat 2, video 3, download
                // 4. onResult relies on these positions.
                List<WeChatJunkTypeBean> items = new ArrayList<>();
                items.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_junk, junkScanResult.junkSize, R.mipmap.icon_rubbish));
                items.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_ache, junkScanResult.acheSize, R.mipmap.icon_ache));
                items.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_chat, junkScanResult.chatSize, R.mipmap.icon_chat));
                items.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_video, junkScanResult.videoSize, R.mipmap.icon_video));
                items.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_download, junkScanResult.downloadSize, R.mipmap.icon_download));
                // Worked sum: junk 500, cache 2,000, video 0, chat 3,000 and download 1,500 bytes
                // give a totalJunkSize of 7,000.
                totalJunkSize = junkScanResult.junkSize + junkScanResult.acheSize
                        + junkScanResult.videoSize + junkScanResult.chatSize + junkScanResult.downloadSize;
                //如果更新UI的话
                runOnUiThread(() -> {
                    // The views are null-checked because the callback can still arrive after
                    // onDestroy has unbound them.
                    if (tvTotalCache != null) {
                        tvTotalCache.setText(UiUtils.formatSize(totalJunkSize));
                    }
                    if (rcv_app != null) {
                        //设置动画
                        YoYo.with(Techniques.FadeInUp)
                                .duration(1000)
                                .playOn(rcv_app);
                        // Posted so the label is computed after the current runnable, which fills
                        // the adapter further down, has finished.
                        rcv_app.post(() -> {
                            if (selectJunkSize != null)
                                selectJunkSize.setText(TextFormatHelper.builder("已选中")
                                        .append(UiUtils.formatSize(getSelectedSize()))
                                        .append("垃圾").toString());
                        });
                    }
                    // 扫描完成之后显示小的动画结束，重新导入到列表中
                    if (scanJunkView != null && scanJunkView.getJunkSizeTv() != null && scanJunkView.getJunkSizeTypeTv() != null) {
                        // Shows the final total on the scan view before that view fades out.
                        UiUtils.showSize(totalJunkSize, scanJunkView.getJunkSizeTv(), scanJunkView.getJunkSizeTypeTv());
                    }
                    //延迟一段时间再执行动画
                    new Handler().postDelayed(() -> {
                        // One second after the results arrive, the scan view fades out and the
                        // clean button appears.
                        if (scanJunkView != null) {
                            scanJunkView.fadeOutAndHide();
                            scanJunkView.setVisibility(View.INVISIBLE);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(1000)
                                    .playOn(scanJunkView);
                        }
                        if (tv_boost != null) {
                            tv_boost.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                    // Replaces any earlier rows with the new five-row list and redraws the whole
                    // list.
                    if (junkTypeAdapter != null) {
                        if (junkTypeAdapter.items != null) junkTypeAdapter.items.clear();
                        junkTypeAdapter.items.addAll(items);
                        junkTypeAdapter.notifyDataSetChanged();
                    }
                });
            };
            // Resets the singleton before scanning: it sets the callback, zeroes four category
            // sizes and gives it fresh lists and maps, so values from an earlier run on this
            // shared instance are dropped. junkSize is set separately below.
            scanner.scanning = true;
            scanner.scanCallback = scanCallback;
            scanner.acheSize = 0L;
            scanner.videoSize = 0L;
            scanner.chatSize = 0L;
            scanner.downloadSize = 0L;
            scanner.files = Builders.create();
            scanner.dirs = Builders.create();
            scanner.paths = Builders.create();
            scanner.items = Builders.create();
            scanner.results = Builders.create();
            scanner.selected = Builders.create();
            scanner.groups = Builders.create();
            scanner.entries = Builders.create();
            scanner.fileMap = new HashMap<>();
            scanner.dirMap = new HashMap<>();
            scanner.sizeMap = new HashMap<>();
            scanner.pathMap = new HashMap<>();
            // 根据距上次清理的时间估算普通垃圾大小
            CleanTimeStore cleanTimeStore = CleanTimeStore.getInstance();
            // The estimate is used only when more than cleanInterval milliseconds have passed
            // since lastCleanTime.
            boolean cleanExpired = System.currentTimeMillis() - cleanTimeStore.lastCleanTime > cleanTimeStore.cleanInterval;
            // When the last clean is recent, the junk size stays tiny: 1000 halves to 500 bytes.
            long estimatedSize = 1000L;
            if (cleanExpired) {
                long elapsed = System.currentTimeMillis() - CleanTimeStore.getInstance().lastCleanTime;
                // Elapsed time is capped at 3,600,000 ms. Worked case at the cap with a random
                // factor of 80: 3600 × 2 × 80 = 576,000, whose square root rounds to 759, giving
                // 759,000,000.
                estimatedSize = Math.round(Math.sqrt((elapsed > 3600000L ? 3600000L : elapsed) / 1000L * 2L
                        * (new Random().nextInt(10) + 1 + 78))) * 1000000L;
                AbLogger.log("CleanJunk", "log size is " + estimatedSize);
            }
            // The junk category shows half the estimate, e.g. 759,000,000 becomes 379,500,000.
            scanner.junkSize = estimatedSize / 2L;
            // Four scans are started, each with its category type code: download 4, cache 1, chat
            // 3, video 2. Each task is kept on the scanner.
            scanner.downloadTask = scanner.scanDir("/Download/WeiXin/", 4);
            scanner.cacheTask = scanner.scanDir("/Android/data/com.tencent.mm/cache/", 1);
            scanner.chatTask = scanner.scanDir("/Pictures/Weixin/", 3);
            scanner.videoTask = scanner.scanDir("/Android/data/com.tencent.mm/MicroMsg/", 2);
            // finishScan is called ten seconds later on this thread's handler, however far the
            // four scans have got.
            new Handler().postDelayed(() -> scanner.finishScan(), 10000L);
        } else {
            // Confirming the dialog closes the screen, because nothing can be scanned without the
            // package.
            noInstallDialog = new DialogNoInstallWeChat();
            noInstallDialog.show(getSupportFragmentManager(), DialogNoInstallWeChat.class.getName());
            noInstallDialog.onConfirmListener = (v) -> {
                finish();
            };
        }
        // Dispatched in both branches, so listeners learn the page was shown whether or not the
        // app is installed.
        CallbackHub.getInstance().dispatch(new ScanPageShownEvent());
        // 统计页面显示
        AnalyticsLogger.logEvent("wechat_function_show", null);
    }

    /***
     * 获取清理数据的大小
     * **/
    public long getSelectedSize() {
        // Sums only the child views currently attached to the RecyclerView. Each checked row's
        // tvSize tag must hold a Long, which the adapter or onResult sets.
        if (rcv_app == null) return 0;
        long totalSize = 0l;
        for (int i = 0; i < rcv_app.getChildCount(); i++) {
            View child = rcv_app.getChildAt(i);
            CheckBox ckItem = child.findViewById(R.id.ckItem);
            TextView tvSize = child.findViewById(R.id.tvSize);
            // Unchecked rows add nothing; e.g. checked tags 2,000 and 3,000 plus an unchecked 500
            // give 5,000.
            if (ckItem.isChecked()) {
                totalSize += (long) tvSize.getTag();
            }
        }
        return totalSize;
    }

    @Override
    public void onBackPressed() {
        // While a scan or clean runs, back is ignored entirely, including the outside-entry path.
        if (scanning) return;
        // When opened from outside, back closes the screen, but no return-home events are posted.
        if (enterFromOutside) { // 外部通知入口进来点击back按钮不会回到首页
            super.onBackPressed();
            return;
        }
        // The two hub events are sent only after the activity has handled back, and only for
        // entries from inside the app.
        super.onBackPressed();
        CallbackHub.getInstance().dispatch(new BackPressedEvent());
        CallbackHub.getInstance().dispatch(new ReturnHomeEvent());
    }

    @Override
    public void onDestroy() {
        // Unbinding sets the bound view fields back to null, which the null checks in the scan
        // callback and onResult guard against.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // After removal the hub no longer calls onResult on this finished activity.
        CallbackHub.getInstance().callbacks.remove(this);
    }

    @Override
    public void onResult(Object event) {
        if (event instanceof SelectedSizeEvent) {
            SelectedSizeEvent selectedSizeEvent = (SelectedSizeEvent) event;
            long currentSize = 0;
            View currentView = null;
            // junkType uses the same type codes as scanDir and clean (1 cache, 2 video, 3 chat, 4
            // download). The row index follows the item order built in the scan callback, so video
            // maps to row 3 and chat to row 2. Reordering that list breaks this mapping.
            switch (selectedSizeEvent.junkType) {
                case 1:
                    currentSize = WeChatJunkScanner.getInstance().acheSize;
                    currentView = rcv_app.getChildAt(1);
                    break;
                case 2:
                    currentSize = WeChatJunkScanner.getInstance().videoSize;
                    currentView = rcv_app.getChildAt(3);
                    break;
                case 3:
                    currentSize = WeChatJunkScanner.getInstance().chatSize;
                    currentView = rcv_app.getChildAt(2);
                    break;
                case 4:
                    currentSize = WeChatJunkScanner.getInstance().downloadSize;
                    currentView = rcv_app.getChildAt(4);
                    break;
            }
            // An unknown junkType, or a row that is not attached, leaves the list and label
            // unchanged.
            if (currentView == null) return;
            CheckBox checkBox = currentView.findViewById(R.id.ckItem);
            TextView tvSize = currentView.findViewById(R.id.tvSize);
            // The tvSize tag is what getSelectedSize sums. A positive selectedSize becomes the
            // selected byte count and checks the row. Zero or less shows the whole category size
            // and unchecks it.
            tvSize.setTag(selectedSizeEvent.selectedSize);
            TextView tvSizeType = currentView.findViewById(R.id.tvSizeType);
            // E.g. selectedSize 2,048 shows 2,048 and checks the row. 0 shows the category's full
            // scanned size, unchecks the row and leaves a tag of 0.
            if (selectedSizeEvent.selectedSize > 0) {
                UiUtils.showSize(selectedSizeEvent.selectedSize, tvSize, tvSizeType);
                checkBox.setChecked(true);
            } else {
                UiUtils.showSize(currentSize, tvSize, tvSizeType);
                checkBox.setChecked(false);
            }
            selectJunkSize.setText(TextFormatHelper.builder("已选中")
                    .append(UiUtils.formatSize(getSelectedSize()))
                    .append("垃圾").toString());
        } else if (event instanceof FilePathEvent) {
            FilePathBean bean = ((FilePathEvent) event).filePath;
            // scannedSize only grows during this activity's life; three files of 100, 200 and 300
            // bytes show 600.
            scannedSize = scannedSize + bean.fileSize;
            runOnUiThread(() -> {
                if (scanJunkView == null) return;
                UiUtils.showSize(scannedSize, scanJunkView.getJunkSizeTv(), scanJunkView.getJunkSizeTypeTv());
                scanJunkView.setContent(bean.fileName);
            });
        }
    }

    /**
     * Opens this screen. "data_enter_outside" is read in onCreate and decides whether back sends
     * the return-home events; the function extra is not read in this file.
     */
    public static void start(Activity activity, Config.FUNCTION function, boolean enterFromOutside) {
        Intent intent = new Intent(activity, WeChatJunkScanActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", enterFromOutside);
        activity.startActivity(intent);
    }

    /**
     * Set only when the package is missing; its confirm listener finishes the activity.
     */
    public DialogNoInstallWeChat noInstallDialog;
}
