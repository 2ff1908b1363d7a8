// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
