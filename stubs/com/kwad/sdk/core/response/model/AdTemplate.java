// Plain stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
