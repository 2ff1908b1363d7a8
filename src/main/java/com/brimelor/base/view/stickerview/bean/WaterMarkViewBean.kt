/*
 * Holds the watermark's text values (height, weight, city, address, date, week, age, sex, name,
 * content), most of them paired with a Boolean switch, together with a watermark style, and lets
 * Android carry them in a Parcel. writeToParcel writes the values in one fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the static entry point the
 * framework calls to rebuild an instance, so the write and read sequences must stay in step.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

/**
 * Only waterMarkType must be supplied; every string defaults to null and every switch to true, and
 * week has no switch of its own. As a data class, equals, hashCode and copy cover all twenty
 * constructor properties, including waterMarkType.
 */
data class WaterMarkViewBean(
    val bid: String? = null,

    var height: String? = null,
    var heightSwitch: Boolean = true,

    var weight: String? = null,
    var weightSwitch: Boolean = true,

    /** 城市地址 */
    var city: String? = null,
    var address: String? = null,
    var citySwitch: Boolean = true,

    /** 拍摄日期 */
    var date: String? = null,
    val dateSwitch: Boolean = true,

    /** 拍摄星期 */
    var week: String? = null,

    var age: String? = null,
    var ageSwitch: Boolean = true,

    var sex: String? = null,
    var sexSwitch: Boolean = true,

    /** 名字 */
    var name: String? = null,
    val nameSwitch: Boolean = true,

    var content: String? = null,
    var contentSwitch: Boolean = true,

    /** 水印样式 */
    val waterMarkType: WaterMarkType,
) : Parcelable {

    // The watermark type is not part of the parcel, so restoring always ends in TODO
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        TODO(StringDecoder.decode(""))
    )

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        // Delegates to the secondary constructor, which consumes values in the order writeToParcel
        // produced them.
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        // Returns an all-null array of the requested size for the framework to fill.
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Alternates a decoded label with each property in declaration order and closes with ")"; null
     * properties print as "null" through string concatenation.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + bid +
                StringDecoder.decode("") + height +
                StringDecoder.decode("") + heightSwitch +
                StringDecoder.decode("") + weight +
                StringDecoder.decode("") + weightSwitch +
                StringDecoder.decode("") + city +
                StringDecoder.decode("") + address +
                StringDecoder.decode("") + citySwitch +
                StringDecoder.decode("") + date +
                StringDecoder.decode("") + dateSwitch +
                StringDecoder.decode("") + week +
                StringDecoder.decode("") + age +
                StringDecoder.decode("") + ageSwitch +
                StringDecoder.decode("") + sex +
                StringDecoder.decode("") + sexSwitch +
                StringDecoder.decode("") + name +
                StringDecoder.decode("") + nameSwitch +
                StringDecoder.decode("") + content +
                StringDecoder.decode("") + contentSwitch +
                StringDecoder.decode("") + waterMarkType +
                ")"
    }

    /**
     * Zero reports that the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 11 strings and 8 switch bytes and ignores flags. A switch is written as 1 or 0, and
     * the reader treats any nonzero byte as true, so heightSwitch = false travels as 0 and reads
     * back as false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        // citySwitch is written after both city and address, so the reader must take two strings
        // before this byte.
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }
}
