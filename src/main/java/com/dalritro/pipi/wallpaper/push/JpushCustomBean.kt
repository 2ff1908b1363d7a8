/*
 * Holds the fields of a custom push payload as a serializable bean. NotificationCustomBean extends
 * it and is filled from JSON by Gson, and toString joins each field after a label and ends with a
 * closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ObfuscatedStrings

@Keep
open class JpushCustomBean : Serializable {
    var messageId: String = ""//消息的id
    var backgroundImage: String = ""//背景
    var backgroundColor: String = ""//背景色
    var copywritingId: String = ""//文案id
    /**
     * Starts as an empty list, so a payload without this key leaves an empty list rather than
     * null.
     */
    var imageArrList: ArrayList<String> = arrayListOf()//图片列表
    /**
     * A value of 1 picks a separate branch in getTargetPageTag; any other value, including the
     * default 0, falls to the fallback branch.
     */
    var targetPage = 0//目标页面

    override fun toString(): String {
        return ObfuscatedStrings.decode("") + messageId +
                ObfuscatedStrings.decode("") + backgroundImage +
                ObfuscatedStrings.decode("") + backgroundColor +
                ObfuscatedStrings.decode("") + copywritingId +
                ObfuscatedStrings.decode("") + imageArrList +
                ObfuscatedStrings.decode("") + targetPage +
                ")"
    }
}
