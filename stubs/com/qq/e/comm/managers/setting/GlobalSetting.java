// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Privacy and collection switches; the stand-in collects nothing, so they only pass through. */
public class GlobalSetting {
    public static void setAgreePrivacyStrategy(boolean agreed) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
