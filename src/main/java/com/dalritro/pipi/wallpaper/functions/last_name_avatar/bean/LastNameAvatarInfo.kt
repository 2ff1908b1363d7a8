/*
 * Carries the text colors, stroke and text box of a surname avatar, and can travel both through
 * kotlinx serialization and through an Android Parcel. The Parcel constructor and writeToParcel
 * must move the eight fields in one order: fontColor, h, shadowColor, strokeColor, strokeWidth, w,
 * x, y.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 姓氏头像的文字样式与位置
 * @param fontColor   文字颜色
 * @param h           文字区域高
 * @param shadowColor 阴影颜色
 * @param strokeColor 描边颜色
 * @param strokeWidth 描边宽度（dp）
 * @param w           文字区域宽
 * @param x           文字区域左边
 * @param y           文字区域上边
 */
@Serializable
@Keep
data class LastNameAvatarInfo(
    var fontColor: String = "",
    var h: Int = 0,
    var shadowColor: String = "",
    var strokeColor: String = "",
    var strokeWidth: Int = 0,
    var w: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; a null string falls back to the empty
     * default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontColor)
        parcel.writeInt(h)
        parcel.writeString(shadowColor)
        parcel.writeString(strokeColor)
        parcel.writeInt(strokeWidth)
        parcel.writeInt(w)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int = 0

    /**
     * Must be named CREATOR for Android to find it; newArray returns empty slots for the framework
     * to fill.
     */
    companion object CREATOR : Parcelable.Creator<LastNameAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo = LastNameAvatarInfo(parcel)

        override fun newArray(size: Int): Array<LastNameAvatarInfo?> = arrayOfNulls(size)
    }
}
