// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.pack.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** 隐私政策确认弹窗：同意 / 不同意 */
public class PrivacyPolicyDialog {
    private final Context context;

    public PrivacyPolicyDialog(Context context) {
        this.context = context;
    }

    /** 设好两个按钮的动作并弹出 */
    public void setListeners(Runnable onAgree, Runnable onRefuse) {
        new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》，同意后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (d, w) -> onAgree.run())
                .setNegativeButton("不同意", (d, w) -> onRefuse.run())
                .show();
    }
}
