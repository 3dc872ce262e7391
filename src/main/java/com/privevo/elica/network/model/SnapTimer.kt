/*
 * Holds mutable, nullable start and end strings bound from JSON and makes them Parcelable. Both
 * are written with writeString, start first, and the Parcel constructor reads them back in that
 * same order, so null values come back as null.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SnapTimer(@JsonProperty("start") var start: String?, @JsonProperty("end") var end: String?): Parcelable {
    constructor(parcel: Parcel) : this(
        start = parcel.readString(),
        end = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SnapTimer> {
        override fun createFromParcel(parcel: Parcel): SnapTimer {
            return SnapTimer(parcel)
        }

        override fun newArray(size: Int): Array<SnapTimer?> {
            return arrayOfNulls(size)
        }
    }
}
