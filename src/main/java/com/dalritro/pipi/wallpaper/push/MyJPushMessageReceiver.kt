/*
 * Receives JPush SDK callbacks and only logs them through Tag.logWithOptionalToast; none of these
 * handlers build a notification or pass data to PushNotificationCustomManager. The overrides are
 * independent and share no state.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.ObfuscatedStrings

class MyJPushMessageReceiver : JPushMessageReceiver() {
    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.logWithOptionalToast(ObfuscatedStrings.decode(""))
    }

    /**
     * @param context   上下文
     * * @param notificationMessage 通知内容
     */
    override fun onNotifyMessageOpened(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.logWithOptionalToast(ObfuscatedStrings.decode(""))
    }

    /**
     * @param context   上下文
     * * @param customMessage 消息内容
     * 收到自定义消息后调用。
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // A null context or message returns early, so nothing is logged; the context is not used
        // after this check.
        context ?: return
        customMessage ?: return
        // The logged text comes from CustomMessage's own toString.
        Tag.logWithOptionalToast(ObfuscatedStrings.decode("") + customMessage)
    }

    /**
     * @param context   上下文
     * * @param cmdMessage 命令内容
     * 收到命令结果调用。
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // Because of the ?. call, a null cmdMessage appends the text "null" instead of throwing.
        Tag.logWithOptionalToast(ObfuscatedStrings.decode("") + cmdMessage?.cmd)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.logWithOptionalToast(ObfuscatedStrings.decode(""))
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        // Logs only for a non-null, non-empty id; comparing with == true turns a null result from
        // ?. into false.
        if (registrationId?.isNotEmpty() == true) {
            Tag.logWithOptionalToast(ObfuscatedStrings.decode("") + registrationId)
        }
    }
}
