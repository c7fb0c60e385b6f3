package app.wifi.core.survey.engine;

/**
 * Where a speed probe transfers to and how long it runs.
 */
public class ProbeConfig {
    /**
     * Address of the speed-test server, a loopback default; tests point it at the local server.
     */
    public static String baseUrl = "http://127.0.0.1:8080/";

    public String downloadUrl = baseUrl + "speed/download?size=";
    public String uploadUrl = baseUrl + "speed/upload";
    /** Bytes per request; a probe repeats requests until its duration is over. */
    public int chunkSize = 1024 * 1024;
    public long duration = 2000L;
    public int timeout = 5000;
}
