/*
 * Models a zone from JSON with a required id and an optional code and name. It flattens the zone
 * into a Parcel as a long followed by two strings.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Zone(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("code")
        val code: String? = null,
        @JsonProperty("name")
        val name: String? = null
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; reordering either side would
     * swap code and name.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets Android's Parcelable machinery find it to rebuild zones
     * and zone arrays.
     */
    companion object CREATOR : Parcelable.Creator<Zone> {
        override fun createFromParcel(parcel: Parcel): Zone {
            return Zone(parcel)
        }

        override fun newArray(size: Int): Array<Zone?> {
            return arrayOfNulls(size)
        }
    }
}
