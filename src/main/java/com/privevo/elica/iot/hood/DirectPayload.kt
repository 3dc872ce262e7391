/*
 * Carries a reference id and an optional integer value, both as JSON and through an Android
 * Parcel. writeToParcel and Creator must handle the fields in the same order for a round trip to
 * work.
 */
package com.privevo.elica.iot.hood

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class DirectPayload(@JsonProperty("REFID")   val refId: Long,
                         @JsonProperty("VALUE")  val refValue: Int? = null): Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(refId)
        // presence flag, followed by the value only when it is set
        if (refValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(refValue)
        }
    }

    class Creator : Parcelable.Creator<DirectPayload> {
        /**
         * Reads the id, then the flag. A nonzero flag takes the next int as the value; otherwise
         * refValue stays null. For example, 7L,1,42 gives DirectPayload(7, 42), and 7L,0 gives
         * DirectPayload(7).
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            DirectPayload(readLong(),
                    readInt().takeIf {
                        it != 0
                    }?.let {
                        readInt()
                    })
        }

        override fun newArray(size: Int): Array<DirectPayload?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectPayload> = Creator()
    }
}
