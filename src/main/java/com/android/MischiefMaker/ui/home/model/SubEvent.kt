/*
 * Describes one sub-event that Gson parses from JSON and that is handed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must write and read the same fields in
 * the same order.
 */
package com.android.MischiefMaker.ui.home.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubEvent(
    @SerializedName("id")
    var id:Int=0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("checked_in")
    var checked_in:Int=0,
    @SerializedName("card_id")
    var card_id:String?=null,
    @SerializedName("status")
    var status:String?=null,
    var scanSataus:ScanSataus?=null,
    var pivot: Pivot?=null,
    var openScan:Boolean?=null

):Parcelable,Serializable {
    /**
     * Reads fields in the order writeToParcel writes them; scanSataus and pivot are never
     * parceled, so a rebuilt copy has them null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        openScan = parcel.readValue(Boolean::class.java.classLoader) as Boolean?

    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeInt(checked_in)
        parcel.writeString(card_id)
        parcel.writeString(status)
        // writeValue keeps null apart from false, and readValue in the constructor restores it as
        // Boolean?.
        parcel.writeValue(openScan)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild SubEvent objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SubEvent> {
        override fun createFromParcel(parcel: Parcel): SubEvent {
            return SubEvent(parcel)
        }

        override fun newArray(size: Int): Array<SubEvent?> {
            return arrayOfNulls(size)
        }
    }


    enum class ScanSataus {
        SCANNED,
        LOCKED,
        SHOULD_SCAN
    }
}
