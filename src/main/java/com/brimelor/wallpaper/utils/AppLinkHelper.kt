/*
 * Launches an installed app through its launch intent. AppInfo lists the known packages, and
 * openLink simply forwards to openApp.
 */
package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent

/**
 * 打开第三方应用（分享到微信、抖音、快手时跳转）
 */
object AppLinkHelper {

    enum class AppInfo(val packageName: String, val appName: String) {
        Wechat("com.tencent.mm", "微信"),
        DouYin("com.ss.android.ugc.aweme", "抖音"),
        KS("com.smile.gifmaker", "快手")
    }

    /** 启动应用，未安装时不做处理 */
    fun openApp(context: Context, info: AppInfo) {
        // A null launch intent, for an uninstalled app or one with no launcher activity, ends the
        // call.
        val intent = context.packageManager.getLaunchIntentForPackage(info.packageName) ?: return
        // NEW_TASK lets a non-Activity context start it.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openLink(context: Context, info: AppInfo) = openApp(context, info)
}
