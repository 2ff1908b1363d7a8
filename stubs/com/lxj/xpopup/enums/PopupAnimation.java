// Stand-in for the XPopup library (not served by Maven Central): only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup enters and leaves. */
public enum PopupAnimation {
    NoAnimation, ScrollAlphaFromBottom
}
