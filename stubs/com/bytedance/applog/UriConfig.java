// Stand-in for ByteDance AppLog (com.bytedance.applog): the endpoints AppLog talks to; only the
// ALink (deep-link attribution) query endpoint is read here.
package com.bytedance.applog;

public class UriConfig {
    private final String alinkQueryUri;

    public UriConfig(String alinkQueryUri) {
        this.alinkQueryUri = alinkQueryUri;
    }

    public String getAlinkQueryUri() {
        return alinkQueryUri;
    }
}
