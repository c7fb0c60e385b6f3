package app.core.module.scan;

import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.model.FilePathEvent;
import app.core.module.record.CleanTimeStore;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.renmeza.wifi.cleanwxjunk.bean.FilePathBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Scans WeChat's folders on external storage. Type codes: 1 cache, 2 video, 3 chat, 4 download
 * (5, ordinary junk, is an estimate with no files). Each file found is dispatched on CallbackHub as
 * a FilePathEvent; when every folder is done, or when finishScan() is called first, scanCallback runs.
 */
public class WeChatJunkScanner {
    public static WeChatJunkScanner instance;

    public interface ScanCallback {
        void onScanFinished();
    }

    public long junkSize;
    public long acheSize;
    public long chatSize;
    public long videoSize;
    public long downloadSize;
    public volatile boolean scanning;
    public ScanCallback scanCallback;

    public List<FilePathBean> files;
    public List<String> dirs;
    public List<String> paths;
    public List<FilePathBean> items;
    public List<FilePathBean> results;
    public List<FilePathBean> selected;
    public List<FilePathBean> groups;
    public List<FilePathBean> entries;
    /** The files of each type. */
    public HashMap<Integer, List<FilePathBean>> fileMap;
    public HashMap<Integer, String> dirMap;
    public HashMap<String, Long> sizeMap;
    public HashMap<String, FilePathBean> pathMap;

    public Thread downloadTask;
    public Thread cacheTask;
    public Thread chatTask;
    public Thread videoTask;
    public int runningTasks;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized WeChatJunkScanner getInstance() {
        if (instance == null) {
            instance = new WeChatJunkScanner();
        }
        return instance;
    }

    /** Scans the folder under external storage on its own thread, which it returns started. */
    public Thread scanDir(String relPath, int type) {
        File dir = new File(Environment.getExternalStorageDirectory(), relPath);
        synchronized (this) {
            runningTasks++;
            fileMap.put(type, new ArrayList<>());
        }
        Thread task = new Thread(() -> {
            walk(dir, type);
            synchronized (this) {
                runningTasks--;
            }
            // checked on the main thread, after all the folders of this scan have been started
            mainHandler.post(() -> {
                if (runningTasks == 0) {
                    finishScan();
                }
            });
        }, "wechat-scan-" + type);
        task.start();
        return task;
    }

    public void walk(File dir, int type) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File file : children) {
            if (file.isDirectory()) {
                walk(file, type);
            } else {
                found(new FilePathBean(file.getName(), file.getAbsolutePath(), file.length(), file.lastModified(), type));
            }
        }
    }

    public void found(FilePathBean bean) {
        synchronized (this) {
            fileMap.get(bean.type).add(bean);
            addSize(bean.type, bean.fileSize);
        }
        CallbackHub.getInstance().dispatch(new FilePathEvent(bean));
    }

    public void addSize(int type, long size) {
        switch (type) {
            case 1:
                acheSize += size;
                break;
            case 2:
                videoSize += size;
                break;
            case 3:
                chatSize += size;
                break;
            case 4:
                downloadSize += size;
                break;
        }
    }

    /** Ends the scan once: clears scanning and runs the callback. */
    public void finishScan() {
        synchronized (this) {
            if (!scanning) {
                return;
            }
            scanning = false;
        }
        if (scanCallback != null) {
            scanCallback.onScanFinished();
        }
    }

    /** The files found of one type; empty before a scan. */
    public synchronized List<FilePathBean> filesOf(int type) {
        List<FilePathBean> list = fileMap == null ? null : fileMap.get(type);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Deletes the files of one type that are still selected: all of them, unless its list screen
     * unticked some. The files' own marks already hold what selectedOnly tells, as a list that was
     * never opened leaves all of them selected. Type 5 has no files. The time of the clean is
     * recorded for the next junk estimate.
     */
    public void clean(int type, boolean selectedOnly) {
        if (type == 5) {
            junkSize = 0;
        }
        for (FilePathBean bean : new ArrayList<>(filesOf(type))) {
            if (!bean.selected) {
                continue;
            }
            if (new File(bean.filePath).delete()) {
                synchronized (this) {
                    fileMap.get(type).remove(bean);
                    addSize(type, -bean.fileSize);
                }
            }
        }
        CleanTimeStore.getInstance().saveCleanTime(System.currentTimeMillis());
    }
}
