// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the request of a splash ad load.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public int width;
    public int height;
    public int timeOut = 3000;

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setTimeOut(int timeOutMs) {
            slot.timeOut = timeOutMs;
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
