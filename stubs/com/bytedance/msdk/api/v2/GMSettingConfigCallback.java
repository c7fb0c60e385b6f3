// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): told once the SDK's setting config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
