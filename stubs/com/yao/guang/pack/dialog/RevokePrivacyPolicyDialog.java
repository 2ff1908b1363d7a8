// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/** 撤回隐私政策同意的确认弹窗：取消 / 确认撤回 */
public class RevokePrivacyPolicyDialog {

    public static void show(Activity activity, Runnable onCancel, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle("撤回同意")
                .setMessage("撤回对隐私政策的同意后将退出应用。")
                .setNegativeButton("取消", (d, w) -> onCancel.run())
                .setPositiveButton("确认撤回", (d, w) -> onConfirm.run())
                .show();
    }
}
