/*
 * Runs one system ping off the main thread and hands the rounded round-trip time to a PingCallback
 * on the main thread. doInBackground starts the ping process, polls until it exits or a deadline
 * passes, then scans its output for the first time= value. Any failure, timeout or cancellation
 * yields FAILED. onPostExecute delivers the result, so a cancelled task never reaches the
 * callback.
 */
package app.wifi.core.survey.engine;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings the host once with the system ping command and reports the round trip in ms, or FAILED.
 */
public class PingTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Returned for no reply, output without a time, a timeout, cancellation or any exception.
     */
    public static final int FAILED = -1;
    /**
     * Total wait in ms; 3000 / 1000 gives ping's -w limit of 3 seconds.
     */
    public static final long TIMEOUT = 3000L;

    public Context context;
    public String host;
    public PingCallback callback;

    public PingTask(Context context, String host, PingCallback callback) {
        this.context = context;
        this.host = host;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Process process = null;
        try {
            // -c 1 sends one echo request; merging stderr into stdout lets one reader see every
            // line.
            process = new ProcessBuilder("ping", "-c", "1", "-w", String.valueOf(TIMEOUT / 1000), host)
                    .redirectErrorStream(true).start();
            // Half a second beyond ping's own -w limit, so ping normally ends by itself first.
            long deadline = System.currentTimeMillis() + TIMEOUT + 500L;
            while (true) {
                try {
                    // exitValue throws IllegalThreadStateException while the process still runs;
                    // polling every 50 ms notices a cancel within one sleep, and cancel(true)
                    // interrupting the sleep lands in the catch below as FAILED.
                    process.exitValue();
                    break;
                } catch (IllegalThreadStateException running) {
                    if (System.currentTimeMillis() > deadline || isCancelled()) {
                        return FAILED;
                    }
                    Thread.sleep(50L);
                }
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Pattern time = Pattern.compile("time=([0-9.]+)");
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = time.matcher(line);
                if (matcher.find()) {
                    // Example: a line holding time=12.6 gives 13.
                    return Math.round(Float.parseFloat(matcher.group(1)));
                }
            }
            return FAILED;
        } catch (Exception e) {
            return FAILED;
        } finally {
            if (process != null) {
                // Ends the ping process on every path, including the timeout and cancel returns.
                process.destroy();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer ms) {
        callback.onPing(ms);
    }
}
