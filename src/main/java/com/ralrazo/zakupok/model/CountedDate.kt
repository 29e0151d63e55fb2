/*
 * Holds one date entry: the date text, two description ints, an edit flag, day count text, a day
 * limit and a color resource (transparent by default). It is passed through a Parcel, and CREATOR
 * rebuilds it through the Parcel constructor.
 */
package com.ralrazo.zakupok.model

import android.os.Parcel
import android.os.Parcelable

class CountedDate (
    val date: String?,
    val dateDescription: Int,
    val dateShortDescription: Int,
    val canBeEdit: Boolean = false,
    val dayCount: String? = "",
    val maxDays: Int = 0,
    val color: Int = android.R.color.transparent
) : Parcelable{

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side would
     * shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(dateDescription)
        parcel.writeInt(dateShortDescription)
        // The Boolean travels as one byte, 1 for true; the reader treats any nonzero byte as true.
        parcel.writeByte(if (canBeEdit) 1 else 0)
        parcel.writeString(dayCount)
        parcel.writeInt(maxDays)
        parcel.writeInt(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountedDate> {
        override fun createFromParcel(parcel: Parcel): CountedDate {
            return CountedDate(parcel)
        }

        override fun newArray(size: Int): Array<CountedDate?> {
            return arrayOfNulls(size)
        }
    }


}
