// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/** 隐私政策更新的提示弹窗 */
public class PrivacyPolicyVChangeDialog {

    public static void show(Activity activity, String content) {
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策更新")
                .setMessage(content)
                .setPositiveButton("知道了", null)
                .show();
    }
}
