// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.ads;

import java.util.HashMap;
import java.util.Map;

import adstandin.Placeholder;

/** What the full-screen GDT ads share: a fixed price, and bidding results that are accepted and ignored. */
public abstract class LiteAbstractAD {
    public int getECPM() {
        return Placeholder.ECPM;
    }

    public String getECPMLevel() {
        return String.valueOf(Placeholder.ECPM);
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
