/*
 * Carries a ts Long and four optional Int settings. Jackson turns it to and from JSON, and Android
 * components pass it as a Parcelable. The Parcel constructor rebuilds an instance by reading back
 * exactly the sequence that writeToParcel emits, field by field in declaration order.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null fields are left out of serialized JSON, so an instance with only roomType set produces just
 * that one key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Configuration(

    @JsonProperty("ts") val ts: Long? = null,
    @JsonProperty("roomType") val roomType: Int? = null,
    @JsonProperty("roomSize") val roomSize: Int? = null,
    @JsonProperty("roomHeater") val roomHeater: Int? = null,
    @JsonProperty("stability") val stability: Int? = null

) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * The write order must stay ts, roomType, roomSize, roomHeater, stability to match the Parcel
     * constructor; any change on one side shifts every later read. For example, ts = null and
     * roomType = 2 begin the parcel with 0, 1, 2.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (ts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(ts)
        }
        if (roomType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roomType)
        }
        if (roomSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roomSize)
        }
        if (roomHeater == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roomHeater)
        }
        if (stability == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stability)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances from a parcel; newArray returns a null-filled
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Configuration> {
        override fun createFromParcel(parcel: Parcel): Configuration {
            return Configuration(parcel)
        }

        override fun newArray(size: Int): Array<Configuration?> {
            return arrayOfNulls(size)
        }
    }

}
