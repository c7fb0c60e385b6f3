/*
 * Drives one speed test as a shared object. startProbes resets the figures and runs pingTask,
 * whose callback stores the ping and starts downloadProbe; probeListener records each download
 * sample and, when the download ends, starts uploadProbe. Every callback first checks running, so
 * once stop clears it, late results are dropped. handleResult ends the run and tells the listener,
 * and the getters give the last means.
 */
package app.wifi.core.survey.engine;

import app.wifi.core.speed.listener.SpeedTestListener;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed test: a ping, then the download probe, then the upload probe. Each figure is the mean
 * of its samples; the result screen reads them from here.
 */
public class SpeedTestPresenter {
    public static SpeedTestPresenter instance;

    public boolean running;
    public PingTask pingTask;
    public List<Integer> pingSamples = new ArrayList<>();
    public List<Long> downloadSamples = new ArrayList<>();
    public List<Long> uploadSamples = new ArrayList<>();
    public NetProbe downloadProbe;
    public NetProbe uploadProbe;
    public SpeedTestListener listener;
    public long ping;
    public long downloadSpeed;
    public long uploadSpeed;

    public NetProbe.Listener probeListener = new NetProbe.Listener() {
        @Override
        public void onSpeed(NetProbe probe, long kbPerSecond) {
            if (!running) {
                return;
            }
            // Any probe that is not downloadProbe is counted as upload.
            if (probe == downloadProbe) {
                downloadSamples.add(kbPerSecond);
                // The mean is recomputed from all samples on each report.
                downloadSpeed = mean(downloadSamples);
                if (listener != null) {
                    listener.onDownload(downloadSpeed);
                }
            } else {
                uploadSamples.add(kbPerSecond);
                uploadSpeed = mean(uploadSamples);
                if (listener != null) {
                    listener.onUpload(uploadSpeed);
                }
            }
        }

        @Override
        public void onDone(NetProbe probe) {
            // The end of the upload starts nothing here; the run ends in handleResult.
            if (running && probe == downloadProbe) {
                uploadProbe.upload();
            }
        }
    };

    public static SpeedTestPresenter getInstance() {
        if (instance == null) {
            instance = new SpeedTestPresenter();
        }
        return instance;
    }

    /**
     * Integer mean, truncated: samples 100, 150 and 201 sum to 451, giving 150. An empty list
     * gives 0 instead of dividing by zero.
     */
    public static long mean(List<Long> samples) {
        long sum = 0;
        for (long sample : samples) {
            sum += sample;
        }
        return samples.isEmpty() ? 0 : sum / samples.size();
    }

    /**
     * pingTask and both probes must be set before this call; an AsyncTask can execute only once,
     * so each run needs a new pingTask.
     */
    public void startProbes() {
        running = true;
        ping = 0;
        downloadSpeed = 0;
        uploadSpeed = 0;
        if (listener != null) {
            listener.onStart();
        }
        pingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The end of the test: stops what still runs and hands the figures to the listener. A run
     * already stopped (its screen closed) ends here without a report.
     */
    public void handleResult(Integer result) {
        if (!running) {
            return;
        }
        stop();
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void stop() {
        running = false;
        if (pingTask != null) {
            // cancel(true) interrupts the ping thread, and a cancelled AsyncTask skips
            // onPostExecute, so PingCallback is not reached.
            pingTask.cancel(true);
        }
        if (downloadProbe != null) {
            downloadProbe.stop();
        }
        if (uploadProbe != null) {
            uploadProbe.stop();
        }
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public long getPing() {
        return ping;
    }
}
