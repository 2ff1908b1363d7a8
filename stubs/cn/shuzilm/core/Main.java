// Plain stand-in for the Shuzilm device-id SDK (cn.shuzilm.core, not served by Maven Central): reads no device and calls no server; every query answers empty.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Main {
    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    /** Answers an empty query id, later on the main looper. */
    public static void getQueryID(Context context, String channel, String message, int mode, Listener listener) {
        answerEmpty(listener);
    }

    /** Answers an empty device label, later on the main looper. */
    public static void getDeviceLabel(int mode, Listener listener) {
        answerEmpty(listener);
    }

    private static void answerEmpty(Listener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.handler(""));
        }
    }
}
