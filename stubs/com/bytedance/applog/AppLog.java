// Stand-in for ByteDance AppLog (com.bytedance.applog): the one setting the tracker reads.
// As in AppLog, requests are encrypted and compressed unless switched off.
package com.bytedance.applog;

public class AppLog {
    private static boolean encryptAndCompress = true;

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }
}
