// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.base.utils;

import android.content.Context;

/**
 * 移动安全联盟 OAID 的获取。此处没有厂商的 OAID 服务，
 * 回调一律为失败（错误码 1008612：设备不支持）。
 */
public class MiitHelper {
    public static final int ERROR_NOT_SUPPORTED = 1008612;

    private final MiitCallback callback;

    public MiitHelper(MiitCallback callback) {
        this.callback = callback;
    }

    public void getOaid(Context context) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED);
        }
    }

    public interface MiitCallback {
        void onSuccess(String oaid);

        void onError(int errorCode);
    }
}
