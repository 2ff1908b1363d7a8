// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** 权限说明弹窗：去设置 / 取消 */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String tip, Runnable onGoSettings, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tip)
                .setPositiveButton("去设置", (d, w) -> onGoSettings.run())
                .setNegativeButton("取消", (d, w) -> onCancel.run())
                .show();
    }
}
