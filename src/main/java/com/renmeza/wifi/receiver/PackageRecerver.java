/*
 * Logs, under the "Package" tag of AbLogger, the package name taken from the broadcast's data URI
 * when an app is added or removed; other actions are ignored.
 */
package com.renmeza.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.wifi.core.log.AbLogger;

/** Notes apps being installed or removed. */
public class PackageRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI has the form package:<name>, so its scheme-specific part is the bare
        // package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            AbLogger.log("Package", "added: " + packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            AbLogger.log("Package", "removed: " + packageName);
        }
    }
}
