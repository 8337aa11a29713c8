/*
 * Makes a name and a favourite flag Parcelable; writeToParcel and the Parcel constructor must keep
 * the same field order, string then byte.
 */
package com.android.MischiefMaker.ui.home.model

import android.os.Parcel
import android.os.Parcelable

data class MenuChildModel(val name: String?, val isFavorite: Boolean) : Parcelable {

    /**
     * Any nonzero byte reads back as favourite; the name may come back null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The Boolean is stored as byte 1 or 0.
        parcel.writeByte(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuChildModel> {
        override fun createFromParcel(parcel: Parcel): MenuChildModel {
            return MenuChildModel(parcel)
        }

        override fun newArray(size: Int): Array<MenuChildModel?> {
            return arrayOfNulls(size)
        }
    }
}
