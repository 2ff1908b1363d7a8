// Plain stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.kwad.sdk.api.model;

/** Marks the int kind of an extra reward. */
public @interface KsExtraRewardType {
}
