/*
 * Holds a code, name and nested Zone read from JSON by Jackson, which skips unknown keys instead
 * of failing. It also travels between Android components as a Parcelable. The two strings are
 * parcelled directly, and the Zone is written by its own writeToParcel and rebuilt through
 * Zone.CREATOR.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Country(

    @JsonProperty("code") val code: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("zone") val zone: Zone? = null

) : Parcelable {

    // The zone is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Zone.CREATOR.createFromParcel(parcel)
    )

    /**
     * Must mirror the Parcel constructor's order exactly: code, name, flag, then the Zone's own
     * fields. A mismatch breaks every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        if (zone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            zone.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }

}
