/* Stand-in for the app's forked PictureSelector library (the fork is not published): only the members this app calls. */
package com.luck.picture.lib.dialog;

/** Which permission the picker was refused: reading images or the camera. */
public enum DetainScene {
    IMAGE, CAMARE
}
