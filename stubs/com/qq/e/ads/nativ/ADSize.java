// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
