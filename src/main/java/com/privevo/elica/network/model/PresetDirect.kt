/*
 * Holds a preset that Jackson binds from one-letter JSON keys and that can be passed through a
 * Parcel. writeToParcel and the Parcel constructor must stay in step, because the constructor
 * reads values in exactly the order they are written, and changing one without the other misreads
 * every later field.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PresetDirect(
    @JsonProperty("i") val id: Long,
    @JsonProperty("d") val device: String? = null,
    @JsonProperty("n") val name: String? = null,
    @JsonProperty("c") val custom: Boolean? = true,
    @JsonProperty("f") val dataModel: HashMap<String, Int>? = null
): Parcelable {
    /**
     * Named arguments are evaluated in the order they are written, which matches the write order.
     * A zero presence flag gives null, so a parceled custom comes back null rather than the
     * default true.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        device = parcel.readString(),
        name = parcel.readString(),
        custom = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        dataModel = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            HashMap<String, Int>(size).apply {
                repeat(size) {
                    put(parcel.readString()!!, parcel.readInt())
                }
            }
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(device)
        parcel.writeString(name)
        if (custom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (custom) 1 else 0)
        }
        // A presence flag comes before the map, so {"a": 3} is written as 1, 1, "a", 3.
        if (dataModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dataModel.size)
            for ((key, value) in dataModel) {
                parcel.writeString(key)
                parcel.writeInt(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresetDirect> {
        override fun createFromParcel(parcel: Parcel): PresetDirect {
            return PresetDirect(parcel)
        }

        override fun newArray(size: Int): Array<PresetDirect?> {
            return arrayOfNulls(size)
        }
    }

}
