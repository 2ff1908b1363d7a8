/* Stand-in for the app's forked PictureSelector library (the fork is not published): only the members this app calls. */
package com.luck.picture.lib;

public enum MediaExecError {
    NONE
}
