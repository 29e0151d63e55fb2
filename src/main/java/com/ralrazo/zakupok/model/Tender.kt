/*
 * Carries one procurement method (numeric id, title, subtitle and icon int) so it can be written
 * to a Parcel and rebuilt by CREATOR.
 */
package com.ralrazo.zakupok.model

import android.os.Parcel
import android.os.Parcelable

class Tender (
    val id: Int,
    val tenderTitle: String?,
    val tenderSubTitle: String?,
    val tenderIcon: Int
) : Parcelable {
    /**
     * Must read id, title, subtitle and icon in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(tenderTitle)
        parcel.writeString(tenderSubTitle)
        parcel.writeInt(tenderIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tender> {
        override fun createFromParcel(parcel: Parcel): Tender {
            return Tender(parcel)
        }

        override fun newArray(size: Int): Array<Tender?> {
            return arrayOfNulls(size)
        }
    }
}
