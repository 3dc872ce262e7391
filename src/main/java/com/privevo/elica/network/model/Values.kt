/*
 * Wraps a JSON "value" integer list and makes it Parcelable by writing the count and then each
 * element, which the private constructor reads back in the same order.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Values(
    @JsonProperty("value")
    val values: List<Int>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        mutableListOf<Int>().apply {
            // The leading count decides how many ints are read; for example, a parcel holding 3,
            // 5, 7, 9 yields [5, 7, 9].
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(values.size)
            values.forEach {
                writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Values> {
        override fun createFromParcel(parcel: Parcel): Values {
            return Values(parcel)
        }

        override fun newArray(size: Int): Array<Values?> {
            return arrayOfNulls(size)
        }
    }
}
