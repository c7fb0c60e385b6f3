package tracker.upload.request;

import com.bytedance.applog.UriConfig;

/**
 * The endpoints the tracker's requests go to.
 */
public class ApiConfig {
    public final UriConfig uriConfig;

    public ApiConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }
}
