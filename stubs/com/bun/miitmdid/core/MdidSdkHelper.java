// Plain stand-in for the MSA (MIIT) OAID SDK (com.bun.miitmdid, not served by Maven Central): reads no device id; every device is "not supported".
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Reports "not supported" with empty ids to the listener (later, on the main looper) and returns that code. */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(false, () -> ""));
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
