/*
 * Jackson-mapped pair of start and end time strings that can also travel in an Android Parcel.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AutoLightPauseInterval(
    @JsonProperty("startTime")
    val startTime: String,
    @JsonProperty("endTime")
    val endTime: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Order matters, because Creator reads startTime and then endTime.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    class Creator : Parcelable.Creator<AutoLightPauseInterval> {
        /**
         * Both strings are required, so a null read from the parcel throws instead of producing an
         * interval.
         */
        override fun createFromParcel(parcel: Parcel): AutoLightPauseInterval {
            return AutoLightPauseInterval(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AutoLightPauseInterval?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoLightPauseInterval> = Creator()
    }
}
