// Plain stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.bytedance.sdk.openadsdk;

/** Progress of an app download; the placeholder ads start no downloads, so nothing is ever reported. */
public interface TTAppDownloadListener {
}
