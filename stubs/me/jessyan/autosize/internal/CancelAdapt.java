// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by Maven Central): only the members this app calls.
package me.jessyan.autosize.internal;

/** Marks an Activity whose screen density is not adapted. */
public interface CancelAdapt {
}
