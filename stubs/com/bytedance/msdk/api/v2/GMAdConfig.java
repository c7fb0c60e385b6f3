// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the settings GMMediationAdSdk.initialize takes.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public String appName;

    public static class Builder {
        public String appName;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public GMAdConfig build() {
            GMAdConfig config = new GMAdConfig();
            config.appName = appName;
            return config;
        }
    }
}
