/*
 * Blocking HTTP helper. Its one static method opens a connection, applies timeouts and headers,
 * and returns a 2xx reply body as UTF-8 text.
 */
package tracker.upload.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

    /**
     * Sends a GET, the one request its caller makes, and returns the reply text; throws on a
     * network error or a non-2xx reply.
     */
    public static String request(int method, String url, Map<String, String> headers, byte[] body, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // One timeout value bounds both connecting and each read.
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // getResponseCode sends the request and waits for the status line.
            int code = connection.getResponseCode();
            // Only 2xx passes. A 204 is accepted, while a 301 or 404 throws with the code and the
            // URL.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the reply declares.
            return new String(result.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on success and after every throw above.
            connection.disconnect();
        }
    }
}
