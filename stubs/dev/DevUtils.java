// Stand-in for DevAppX (io.github.afkt:DevAppX, not served by Maven Central): only the members this app calls.
package dev;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class DevUtils {
    private DevUtils() {
    }

    /** 应用 Context */
    public static Context getContext() {
        return Utils.getApp();
    }
}
