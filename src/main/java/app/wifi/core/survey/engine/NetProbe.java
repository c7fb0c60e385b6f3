/*
 * Measures download or upload throughput on its own thread by opening HTTP connections to the URLs
 * in config, one after another, until config.duration ms pass or stop is called. Each chunk of
 * bytes moved goes through count, which turns the bytes since the last sample into a KB/s figure
 * every sampleInterval ms; every reportInterval ms, report averages those samples and posts the
 * mean to Listener.onSpeed on the main thread. At the end, leftover bytes form one last sample, a
 * final report is made, and then onDone is posted. The sampling fields are reset at the start of
 * each transfer.
 */
package app.wifi.core.survey.engine;

import app.wifi.core.log.AbLogger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A download or upload throughput probe. It transfers for config.duration, takes a speed sample
 * every sampleInterval and reports the mean of the samples every reportInterval, in KB/s.
 */
public class NetProbe {

    public interface Listener {
        void onSpeed(NetProbe probe, long kbPerSecond);

        void onDone(NetProbe probe);
    }

    public Context context;
    public ProbeConfig config;
    public Listener listener;
    public long reportInterval = 1000L;
    public long sampleInterval = 100L;
    /**
     * volatile, so a stop called from another thread is seen by the transfer loop.
     */
    public volatile boolean stopped;
    public Handler handler = new Handler(Looper.getMainLooper());

    public long sampleBytes;
    public long lastSample;
    public long lastReport;
    public List<Long> window = new ArrayList<>();

    public NetProbe(Context context, ProbeConfig config, Listener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public void download() {
        start(false);
    }

    public void upload() {
        start(true);
    }

    public void stop() {
        stopped = true;
    }

    public void start(final boolean upload) {
        // Clears an earlier stop so the same probe can be run again.
        stopped = false;
        new Thread(() -> transfer(upload), upload ? "upload-probe" : "download-probe").start();
    }

    public void transfer(boolean upload) {
        byte[] buffer = new byte[16 * 1024];
        // The deadline is checked only before each new connection, so the last chunk can run past
        // duration; during a download, stop is also checked between reads.
        long end = System.currentTimeMillis() + config.duration;
        lastSample = System.currentTimeMillis();
        lastReport = lastSample;
        sampleBytes = 0;
        window.clear();
        try {
            while (!stopped && System.currentTimeMillis() < end) {
                HttpURLConnection connection = (HttpURLConnection) new URL(upload ? config.uploadUrl
                        : config.downloadUrl + config.chunkSize).openConnection();
                connection.setConnectTimeout(config.timeout);
                connection.setReadTimeout(config.timeout);
                if (upload) {
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setFixedLengthStreamingMode(config.chunkSize);
                    OutputStream out = connection.getOutputStream();
                    // Sends chunkSize bytes in 16 KB pieces, with the last piece shorter: 40000
                    // bytes go as 16384, 16384 and 7232.
                    for (int sent = 0; sent < config.chunkSize; sent += buffer.length) {
                        int n = Math.min(buffer.length, config.chunkSize - sent);
                        out.write(buffer, 0, n);
                        count(n);
                    }
                    out.close();
                    // Reading the response code waits for the server to answer this upload before
                    // the next connection is opened.
                    connection.getResponseCode();
                } else {
                    InputStream in = connection.getInputStream();
                    int n;
                    while (!stopped && (n = in.read(buffer)) > 0) {
                        count(n);
                    }
                    in.close();
                }
                connection.disconnect();
            }
        } catch (Exception e) {
            AbLogger.log("NetProbe", "transfer failed: " + e);
        }
        long now = System.currentTimeMillis();
        // The bytes since the last sample become one more sample: 51200 bytes in 50 ms give
        // 51200*1000/1024/50 = 1000 KB/s.
        if (sampleBytes > 0 && now > lastSample) {
            window.add(sampleBytes * 1000L / 1024L / (now - lastSample));
        }
        report(now);
        // Posted after the final report, so the listener receives the last onSpeed before onDone.
        handler.post(() -> listener.onDone(this));
    }

    public void count(int n) {
        sampleBytes += n;
        long now = System.currentTimeMillis();
        if (now - lastSample >= sampleInterval) {
            // Integer math: 204800 bytes in 100 ms give 204800*1000/1024/100 = 2000 KB/s. A sample
            // is only taken once at least sampleInterval ms have passed, so the divisor is never
            // zero while sampleInterval is positive.
            window.add(sampleBytes * 1000L / 1024L / (now - lastSample));
            sampleBytes = 0;
            lastSample = now;
        }
        if (now - lastReport >= reportInterval) {
            report(now);
        }
    }

    public void report(long now) {
        // Nothing is posted when no sample has been taken since the last report.
        if (window.isEmpty()) {
            return;
        }
        long sum = 0;
        for (long sample : window) {
            sum += sample;
        }
        // A plain mean: each sample counts the same, whatever time span it covers.
        final long speed = sum / window.size();
        window.clear();
        lastReport = now;
        handler.post(() -> listener.onSpeed(this, speed));
    }
}
