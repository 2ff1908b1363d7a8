// Plain stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by Maven Central): no network, no real ads; only what this app calls.
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

import adstandin.Placeholder;

/** What every placeholder ad shares: a fixed price, and bidding results that are accepted and ignored. */
abstract class PlaceholderBid {
    public String getPECPM() {
        return String.valueOf(Placeholder.ECPM);
    }

    public String getECPMLevel() {
        return String.valueOf(Placeholder.ECPM);
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }
}
