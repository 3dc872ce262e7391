/*
 * Describes media attached to a group, read from JSON and carried in Parcels. Every field may be
 * null, so writeToParcel puts a 0/1 presence int before id and builtIn, and the Parcel constructor
 * reads the same sequence back; strings are written directly because Parcel strings carry null
 * themselves.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Media(
    @JsonProperty("id") val id: Long? = null,
    @JsonProperty("contentId") val contentId: String? = null,
    @JsonProperty("builtIn") val builtIn: Boolean? = null,
    @JsonProperty("mimeType") val mimeType: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(contentId)
        if (builtIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // builtIn takes two ints, the presence flag and then 1 for true or 0 for false, so
            // null, false and true all survive the round trip.
            parcel.writeInt(if (builtIn) 1 else 0)
        }
        parcel.writeString(mimeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(parcel)
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
