// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the fallback network a splash load may
// name for when the setting config has not arrived. The stand-in serves its own ad, so it holds none.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
}
