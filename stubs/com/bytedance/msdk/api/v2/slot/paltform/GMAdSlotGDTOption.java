// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): per-slot options for the GDT network
// (the SDK spells the package "paltform"). No option is set by the app, so it carries none.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotGDTOption {

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
