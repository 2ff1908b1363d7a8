// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /** No plug-in is downloaded. */
    public static int getPluginVersion() {
        return 0;
    }
}
