// Plain stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.kwad.sdk.core.response.model;

/** An ad's description, which the app reads out of the ad objects; the placeholder ads hold none. */
public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
