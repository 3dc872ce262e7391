/*
 * Carries an optional device id and filter id. Jackson turns it into JSON, and Android can pass it
 * through a Parcel. The Parcel constructor and writeToParcel must handle the two strings in the
 * same order.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL leaves a null id out of the JSON instead of writing it as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Params(

    @JsonProperty("deviceId")
    var deviceId: String? = null,

    @JsonProperty("filterId")
    var filterId: String? = null

) : Parcelable {
    /**
     * Reads deviceId and then filterId, matching writeToParcel, so a null string comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(filterId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Params> {
        override fun createFromParcel(parcel: Parcel): Params {
            return Params(parcel)
        }

        override fun newArray(size: Int): Array<Params?> {
            return arrayOfNulls(size)
        }
    }
}
