// Plain stand-in for the UROI ad-statistics SDK (com.bytedance.uroi, not served by Maven Central): only the ad-network names this app uses.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        bytedance_pangle,
        gdt,
        baidu,
        other
    }
}
