/*
 * A Parcelable bundle of a template, the chosen media and the sample ids, written and read by hand
 * in one fixed field order.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem

/**
 * 图生视频制作的原始物料
 * @param itemPath 选中示例图的 id（多个时拼接）
 * @param mediaList 选中的图片
 * @param item 模板
 */
data class I2VMakeRawMaterial(
    val type: Type,
    val itemPath: String,
    val mediaList: List<LocalMedia>,
    val item: I2VListItem
) : Parcelable {

    enum class Type {
        // 全部是示例图：走示例流程
        SAMPLE,

        // 含用户图片：上传后提交任务
        CUSTOM
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side without the
     * other corrupts every later field.
     */
    constructor(parcel: Parcel) : this(
        Type.values()[parcel.readInt()],
        parcel.readString() ?: "",
        parcel.createTypedArrayList(LocalMedia.CREATOR) ?: emptyList(),
        parcel.readSerializable() as I2VListItem
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The ordinal is what gets stored, so reordering the Type constants changes what existing
        // parcels decode to.
        parcel.writeInt(type.ordinal)
        parcel.writeString(itemPath)
        parcel.writeTypedList(mediaList)
        parcel.writeSerializable(item)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and a companion object with this name
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial {
            return I2VMakeRawMaterial(parcel)
        }

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> {
            return arrayOfNulls(size)
        }
    }
}
