/*
 * Robolectric tests that run the junk-file screen over a made-up external storage tree and check
 * how the junk is grouped, what is selected and its total, what the clean deletes, and the
 * hand-off to the result screen. Each test first writes files with file(). It then opens the
 * screen through scan(), which drains the scan worker's looper before the main looper. Tests that
 * clean then call finishClean(), which drains both loopers again and gives the main looper three
 * seconds of clock for the done animation. setUp empties the storage root and drops the shared
 * scan holder, so no files or scan state pass from one test to the next.
 */
package com.renmeza.wifi.screen.junkfile;

import com.renmeza.wifi.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.cleaner.lib.adapter.JunkGroupAdapter;
import app.cleaner.lib.junk.ScanTaskHolder;

import com.airbnb.lottie.LottieTask;
import com.renmeza.wifi.R;
import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JunkFileActivityTest {
    private Application app;
    private File root;
    /**
     * Kept only so tearDown can destroy whichever screen the test opened; it stays null when a
     * test never calls scan().
     */
    private ActivityController<JunkFileActivity> controller;

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        app = RuntimeEnvironment.getApplication();
        // Lottie loads its compositions through this executor. Running them inline means the
        // screen's animations load on the test thread with no background pool.
        LottieTask.EXECUTOR = Runnable::run;
        // Drops the holder left by an earlier test, so getInstance() in scan() and finishClean()
        // belongs to this test's screen.
        ScanTaskHolder.instance = null;
        root = Environment.getExternalStorageDirectory();
        // Empties the emulated external storage but keeps the root itself, so file() can rebuild
        // paths under it.
        delete(root);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Removes everything under dir, depth first. Each child is emptied before it is deleted,
     * because File.delete fails on a directory that still has entries. listFiles returns null for
     * a plain file, which ends the recursion. dir itself is never deleted.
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
     * Creates any missing parent folders, then writes size zero bytes, so the file's length is
     * exactly size. For example, file(root, "Download/old.apk", 3072) makes a 3072-byte file. The
     * File is returned so tests can later check whether it still exists.
     */
    static File file(File root, String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Opens the screen with the entry key and lets its scan run to the end. */
    JunkFileActivity scan(String key) {
        // The "key" extra picks how the screen was entered: "" is a plain scan and "scan_clean"
        // also cleans once the scan ends.
        Intent intent = new Intent(app, JunkFileActivity.class).putExtra("key", key);
        controller = Robolectric.buildActivity(JunkFileActivity.class, intent).setup();
        // The worker looper is drained first so the scan finishes and posts its results. Draining
        // the main looper second then delivers those results to the screen. In the reverse order
        // the list would still be empty.
        shadowOf(ScanTaskHolder.getInstance().workerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets the clean and the done animation run to their ends. */
    void finishClean() {
        shadowOf(ScanTaskHolder.getInstance().workerThread.getLooper()).idle();
        // idleFor moves the main clock forward three seconds, so posts delayed by up to that long,
        // such as the end of the done animation, also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    void assertResultScreenOpened(JunkFileActivity activity) {
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), next.getComponent().getClassName());
        // The result screen must be told which function finished, using the junk-files id under
        // the same extra key that MainTabsTest sends to MainActivity.
        assertEquals(Config.FUNCTION.JUNK_FILES.id, next.getIntExtra("data open result screen", -1));
    }

    @Test
    public void listsTheJunkInItsGroupsAndCleansExactlyTheSelection() throws IOException {
        // Both cache files count toward one app's cache: 1000 + 536 = 1536 bytes, which shows as
        // 1.5KB. save.dat sits under files/, not cache/, and is expected neither in the total nor
        // among the deleted files.
        File cache1 = file(root, "Android/data/com.example.game/cache/a.tmp", 1000);
        File cache2 = file(root, "Android/data/com.example.game/cache/img/b.tmp", 536);
        File appData = file(root, "Android/data/com.example.game/files/save.dat", 700);
        File apk = file(root, "Download/old.apk", 3072);
        File download = file(root, "Download/movie.mp4", 2048);

        JunkFileActivity activity = scan("");

        JunkGroupAdapter adapter = (JunkGroupAdapter) activity.mRecyclerView.getExpandableListAdapter();
        // Three groups in a fixed order: system cache, obsolete APKs, then downloads.
        assertEquals(3, adapter.getGroupCount());
        assertEquals(app.getString(R.string.system_cache), adapter.getGroup(0).title);
        assertEquals(1536, adapter.getGroup(0).size);
        // The cache child is named by its package folder under Android/data, not by a file name.
        assertEquals("com.example.game", adapter.getChild(0, 0).name);
        assertEquals(app.getString(R.string.obsolete_apk), adapter.getGroup(1).title);
        assertEquals(3072, adapter.getChild(1, 0).size);
        assertEquals(app.getString(R.string.downloader_files), adapter.getGroup(2).title);
        assertEquals("movie.mp4", adapter.getChild(2, 0).name);
        // A throwaway FrameLayout is passed as the parent so the row can be inflated and its size
        // text read.
        View row = adapter.getGroupView(0, true, null, new FrameLayout(activity));
        assertEquals("1.5KB", ((TextView) row.findViewById(R.id.tv_group_size)).getText().toString());
        View child = adapter.getChildView(2, 0, true, null, new FrameLayout(activity));
        // 2048 bytes divided by 1024 is 2.0, shown with one decimal.
        assertEquals("2.0KB", ((TextView) child.findViewById(R.id.tv_junk_item_size)).getText().toString());
        // caches and APKs start selected, downloads do not: 1.5 KB + 3 KB
        assertEquals("4.5", activity.mTvTotalCache.getText().toString());
        assertEquals(View.VISIBLE, activity.mBtnCleanUp.getVisibility());

        activity.mBtnCleanUp.performClick();
        // The done view is shown as soon as the button is clicked, before the worker has deleted
        // anything.
        assertEquals(View.VISIBLE, activity.mCleanJunkDoneView.getVisibility());
        finishClean();

        assertFalse(cache1.exists());
        assertFalse(cache2.exists());
        assertFalse(apk.exists());
        // Only the files go; the cache folder that held a.tmp stays on disk.
        assertTrue(cache1.getParentFile().exists());
        assertTrue(appData.exists());
        // The download was never selected, so the clean leaves it in place.
        assertTrue(download.exists());
        assertResultScreenOpened(activity);
    }

    @Test
    public void cleanWithNothingSelectedOnlyShowsItsToast() throws IOException {
        // A lone download makes one group with nothing selected by default.
        File download = file(root, "Download/report.pdf", 4096);
        JunkFileActivity activity = scan("");
        assertEquals(1, activity.mRecyclerView.getExpandableListAdapter().getGroupCount());

        activity.mBtnCleanUp.performClick();
        // lets the button's debouncer enable clicks again
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.selcet_file_to_clean), ShadowToast.getTextOfLatestToast());
        // The done view never appears and the screen stays open, since the clean never starts.
        assertEquals(View.GONE, activity.mCleanJunkDoneView.getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(download.exists());
    }

    @Test
    public void noJunkShowsItsToastAndTheResultScreen() {
        // With storage emptied in setUp, the scan finds nothing and the screen goes straight to
        // the result screen.
        JunkFileActivity activity = scan("");

        assertEquals(app.getString(R.string.no_junk), ShadowToast.getTextOfLatestToast());
        assertResultScreenOpened(activity);
    }

    @Test
    public void scanCleanEntryCleansTheSelectionWhenTheScanEnds() throws IOException {
        File cache = file(root, "Android/data/com.example.news/cache/feed.json", 900);
        File download = file(root, "Download/notes.txt", 300);

        JunkFileActivity activity = scan("scan_clean");
        // No click is needed; finishClean() only runs the clean the screen started for itself when
        // the scan ended.
        finishClean();

        assertFalse(cache.exists());
        assertTrue(download.exists());
        assertResultScreenOpened(activity);
    }
}
