// Stand-in for the Baidu mobads SDK's content-feed request settings (com.baidu.mobads.sdk.api.CPUWebAdRequestParam).
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    public CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
    public boolean lpDarkMode;
    public String city;
    public String customUserId;

    public static class Builder {
        public CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            param.lpFontSize = fontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            param.lpDarkMode = darkMode;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            param.city = city;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            param.customUserId = userId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
