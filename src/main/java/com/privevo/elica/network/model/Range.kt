/*
 * Holds an integer min and max pair bound from the JSON keys min and max, ignores any other keys,
 * and can be passed through a Parcel. The pair is written as two ints, min first, and the Parcel
 * constructor reads them back in that order, so min 2 and max 9 go out as 2, 9.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Range(
    @JsonProperty("min") val minValue: Int,
    @JsonProperty("max") val maxValue: Int
): Parcelable {
    constructor(parcel: Parcel) : this(
        minValue = parcel.readInt(),
        maxValue = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minValue)
        parcel.writeInt(maxValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Range> {
        override fun createFromParcel(parcel: Parcel): Range {
            return Range(parcel)
        }

        override fun newArray(size: Int): Array<Range?> {
            return arrayOfNulls(size)
        }
    }

}
