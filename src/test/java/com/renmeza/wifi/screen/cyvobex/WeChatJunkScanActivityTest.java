/*
 * Checks the junk-clean screen: the dialog shown when the package checked by installWeChat is
 * missing, and back handling when the screen is opened from outside. It also covers a scan of four
 * folders followed by a clean of only the chosen files, and the reward page that unlocks the
 * function. setUp runs Lottie tasks and the RxJava io scheduler on the calling thread, clears the
 * scanner and clean-time singletons, and empties external storage. Every controller built by
 * open() is destroyed in tearDown, where the RxJava hooks are also reset.
 */
package com.renmeza.wifi.screen.cyvobex;

import com.renmeza.wifi.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.abtest.store.AbTestStore;
import app.core.module.util.UiUtils;
import app.core.module.record.CleanTimeStore;
import app.core.module.scan.WeChatJunkScanner;

import com.airbnb.lottie.LottieTask;
import com.bytedance.msdk.api.activity.TTDelegateActivity;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.renmeza.wifi.R;
import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;
import com.renmeza.wifi.dialog.DialogNoInstallWeChat;
import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.utils.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A fixed 360 by 800 dp screen keeps all five scan rows laid out as children, which row() reads by
 * child index.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class WeChatJunkScanActivityTest {
    private Application app;
    private File root;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        app = RuntimeEnvironment.getApplication();
        // Lottie tasks run inline on the calling thread instead of on Lottie's own executor.
        LottieTask.EXECUTOR = Runnable::run;
        // Work scheduled on Schedulers.io runs on the calling thread, so Rx chains complete inside
        // the looper idles.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Both singletons are cleared so getInstance builds fresh ones, and no scan results or
        // clean time carry over from an earlier test.
        WeChatJunkScanner.instance = null;
        CleanTimeStore.instance = null;
        root = Environment.getExternalStorageDirectory();
        delete(root);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    /**
     * Works depth-first, removing children before their directory, because File.delete cannot
     * remove a non-empty directory. dir itself is kept, and a null listing ends the recursion.
     */
    static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }

    /**
     * Writes size zero bytes under root, creating parent folders, so the scan sees exact sizes;
     * e.g. 1024 bytes shows as 1.0KB.
     */
    File file(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Idles only work already due; steps that need time to pass use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reads the row by child index, which matches the adapter position only while every row is
     * laid out.
     */
    View row(WeChatJunkScanActivity activity, int position) {
        return activity.rcv_app.getChildAt(position);
    }

    /**
     * Joins the number view and the unit view, e.g. 1.5 and KB give 1.5KB.
     */
    String shownSize(WeChatJunkScanActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tvSize)).getText().toString()
                + ((TextView) row(activity, position).findViewById(R.id.tvSizeType)).getText();
    }

    @Test
    public void withoutWeChatTheDialogShowsAndItsButtonClosesTheScreen() {
        // No package is installed, so opening the screen shows DialogNoInstallWeChat at once.
        WeChatJunkScanActivity activity = open(WeChatJunkScanActivity.class, new Intent(app, WeChatJunkScanActivity.class));

        DialogNoInstallWeChat dialog = (DialogNoInstallWeChat) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogNoInstallWeChat.class.getName());
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void openedFromOutsideBackClosesTheScreenOnceTheScanEnds() {
        installWeChat();
        WeChatJunkScanActivity activity = open(WeChatJunkScanActivity.class,
                new Intent(app, WeChatJunkScanActivity.class).putExtra("data_enter_outside", true));
        // Advances 11 s so the scan has ended before back is pressed. Because the screen was
        // opened with data_enter_outside, back then finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        activity.imBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scansTheFourFoldersAndCleansExactlyTheFilesChosenInTheRowsAndLists() throws Exception {
        installWeChat();
        // Five files in four folders: the cache folder holds two (1024 and 512 bytes, 1.5KB
        // together), chat 2048, video 3072 and download 4096. Their sum, 10752, is what the total
        // adds to junkSize.
        File cache = file("Android/data/com.tencent.mm/cache/c1.dat", 1024);
        File unticked = file("Android/data/com.tencent.mm/cache/c2.dat", 512);
        File video = file("Android/data/com.tencent.mm/MicroMsg/v1.mp4", 3072);
        File chat = file("Pictures/Weixin/p1.jpg", 2048);
        File download = file("Download/WeiXin/d1.pdf", 4096);

        WeChatJunkScanActivity activity = open(WeChatJunkScanActivity.class, new Intent(app, WeChatJunkScanActivity.class));
        WeChatJunkScanner scanner = WeChatJunkScanner.getInstance();
        // Each folder is scanned on its own thread. Joining all four makes the results final
        // before 1500 ms of looper time shows them.
        for (Thread task : new Thread[]{scanner.downloadTask, scanner.cacheTask, scanner.chatTask, scanner.videoTask}) {
            task.join();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // rows: ordinary junk, cache, chat, video, download
        assertEquals(5, activity.rcv_app.getChildCount());
        assertEquals("1.5KB", shownSize(activity, 1));
        assertEquals("2.0KB", shownSize(activity, 2));
        assertEquals("3.0KB", shownSize(activity, 3));
        assertEquals("4.0KB", shownSize(activity, 4));
        assertEquals(UiUtils.formatSize(scanner.junkSize + 10752), activity.tvTotalCache.getText().toString());

        // the cache list shows its files selected, as its row; unticking one leaves the other chosen
        row(activity, 1).performClick();
        WeChatJunkListActivity list = open(WeChatJunkListActivity.class, nextStarted(WeChatJunkListActivity.class));
        assertEquals(3, list.adapter.getItemCount());
        // The list shows 3 items although the cache folder has only 2 files, so the second file's
        // position is looked up rather than assumed.
        int position = list.adapter.items.indexOf(scanner.filesOf(1).get(1));
        FilePathBean file = (FilePathBean) list.adapter.items.get(position);
        assertEquals("c2.dat", file.fileName);
        assertTrue(file.selected);
        ((RecyclerView) list.findViewById(R.id.rcv_files)).getChildAt(position).performClick();
        list.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(activity, 1).findViewById(R.id.ckItem)).isChecked());
        assertEquals("1.0KB", shownSize(activity, 1));
        // the chat row is ticked without opening its list
        row(activity, 2).findViewById(R.id.ckItem).performClick();

        // Chosen bytes are junkSize plus c1.dat's 1024 plus the chat row's 2048. The video and
        // download rows were never ticked, so their files must survive.
        long chosen = scanner.junkSize + 1024 + 2048;
        activity.tv_boost.performClick();
        assertEquals(chosen, activity.cleanJunkDoneView.remainingSize);
        // After 3 s of looper time the clean has finished: the screen is finishing, the clean time
        // is set, and the result screen has been started with the function id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(cache.exists());
        assertTrue(unticked.exists());
        assertFalse(chat.exists());
        assertTrue(video.exists());
        assertTrue(download.exists());
        assertTrue(CleanTimeStore.getInstance().lastCleanTime > 0);
        assertTrue(activity.isFinishing());
        Intent result = nextStarted(ResultAcitvity.class);
        assertEquals(Config.FUNCTION.WE_CHAT_CLEAN.id, result.getIntExtra("data open result screen", -1));
    }

    @Test
    public void theRewardPageUnlocksWeChatCleanAndOpensIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RewardVideoPage page = open(RewardVideoPage.class, new Intent(app, RewardVideoPage.class));
        // locked: the WeChat entry leads to this page
        page.openFunction(Config.FUNCTION.WE_CHAT_CLEAN);
        // While the function is locked, the entry starts another RewardVideoPage; consuming that
        // start here leaves the player as the next start.
        nextStarted(RewardVideoPage.class);
        assertTrue(page.adLoaded);

        page.findViewById(R.id.btn_watch_video).performClick();
        TTDelegateActivity player = open(TTDelegateActivity.class, nextStarted(TTDelegateActivity.class));
        // Playing for GMRewardAd.PLAY_MS must store wechat_unlocked and start the scan screen
        // before the player is closed. Closing the player then finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.PLAY_MS));

        assertTrue(AbTestStore.prefs.getBoolean("wechat_unlocked", false));
        nextStarted(WeChatJunkScanActivity.class);
        player.close();
        assertTrue(page.isFinishing());
        // unlocked: the WeChat entry opens WeChat clean itself
        page.openFunction(Config.FUNCTION.WE_CHAT_CLEAN);
        nextStarted(WeChatJunkScanActivity.class);
    }
}
