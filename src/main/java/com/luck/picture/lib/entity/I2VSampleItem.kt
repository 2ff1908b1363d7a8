/*
 * A parcelable record of a url with an integer id and combineType, written to and read from a
 * Parcel field by field so it can be passed between Android components.
 */
package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable

data class I2VSampleItem(
    val url: String,
    val id: Int,
    val combineType: Int
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, and a null url becomes an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(id)
        parcel.writeInt(combineType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<I2VSampleItem> {
        override fun createFromParcel(parcel: Parcel): I2VSampleItem {
            return I2VSampleItem(parcel)
        }

        override fun newArray(size: Int): Array<I2VSampleItem?> {
            return arrayOfNulls(size)
        }
    }
}
