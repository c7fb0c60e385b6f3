// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the older view binder (a GMViewBinder)
// with a media view id; the SDK spells "decriptionTextId" and "mediaViewIdId" this way.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

public class TTViewBinder extends GMViewBinder {

    public static class Builder {
        private final TTViewBinder binder = new TTViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder decriptionTextId(int id) {
            binder.decriptionTextId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            binder.mediaViewId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public TTViewBinder build() {
            return binder;
        }
    }
}
