// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** 接入规范自检结果的弹窗 */
public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String content) {
        new AlertDialog.Builder(activity)
                .setTitle("接入规范检查")
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }
}
