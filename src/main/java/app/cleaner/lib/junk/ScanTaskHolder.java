package app.cleaner.lib.junk;

import app.cleaner.lib.model.JunkItem;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.cleanjunk.CleanJunkState;

import java.util.ArrayList;
import java.util.List;

import lib.clean.core.junk.event.ScanStartEvent;

/**
 * The junk scan and clean singleton. Both run on workerThread through ScanHandler; their results
 * are set here and posted on the bus from the main thread.
 */
public class ScanTaskHolder {
    public static ScanTaskHolder instance;

    public CleanJunkState state;
    public long cacheSize;
    public long apkSize;
    public long downloadSize;
    public List<JunkItem> cacheItems;
    public List<JunkItem> apkItems;
    public List<JunkItem> downloadItems;
    public Cleaner cleaner = new Cleaner();
    public HandlerThread workerThread = new HandlerThread("junk-worker");
    public Handler workerHandler;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class Cleaner {
        public ArrayList<JunkItem> itemsToClean = new ArrayList<>();
    }

    public static synchronized ScanTaskHolder getInstance() {
        if (instance == null) {
            instance = new ScanTaskHolder();
        }
        return instance;
    }

    /** True once the worker has started, so the results it found are held here. */
    public boolean isRunning() {
        return workerThread.isAlive();
    }

    /** False after a clean, or when the last scan found nothing. */
    public boolean hasJunk() {
        return state != CleanJunkState.CLEAN_FINISHED
                && !(state == CleanJunkState.SCAN_FINISHED && cacheSize + apkSize + downloadSize == 0);
    }

    /** Starts a new scan unless a scan or a clean is under way. */
    public void refresh() {
        if (state == CleanJunkState.SCANNING || state == CleanJunkState.CLEANING) {
            return;
        }
        state = CleanJunkState.SCANNING;
        cacheSize = 0;
        apkSize = 0;
        downloadSize = 0;
        cacheItems = null;
        apkItems = null;
        downloadItems = null;
        if (!workerThread.isAlive()) {
            workerThread.start();
            workerHandler = new ScanHandler(this, workerThread.getLooper());
        }
        workerHandler.sendEmptyMessage(ScanHandler.MSG_SCAN);
        post(new ScanStartEvent());
    }

    public void post(Object event) {
        mainHandler.post(() -> CleanMasterApp.eventBus.post(event));
    }
}
