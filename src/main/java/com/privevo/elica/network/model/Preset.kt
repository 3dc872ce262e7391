/*
 * Describes a preset that is kept as a Room row in the presets table, read from JSON with unknown
 * keys ignored, and passed through Parcels. The Parcel constructor must read fields exactly in the
 * order writeToParcel writes them. Each nullable non-string field is preceded by an int that is 0
 * for null and 1 for present.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "presets")
@JsonIgnoreProperties(ignoreUnknown = true)
data class Preset(
    @PrimaryKey @JsonProperty("id") val id: Long,
    @JsonProperty("device") val device: String? = null,
    @ColumnInfo(name = "presetName") @JsonProperty("name") val name: String? = null,
    @JsonProperty("isCustom") val isCustom: Boolean? = true,
    @JsonProperty("fields") val dataModel: HashMap<String, Int>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // A leading 0 means isCustom was null; otherwise the next int is the flag, and any
            // nonzero value reads as true.
            when (it) {
                0 -> null
                else -> parcel.readInt() != 0
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> {
                    val items = parcel.readInt()
                    val map = HashMap<String, Int>(items)
                    for (x in 0 until items) {
                        // A null key written into the parcel reads back as an empty string, so a
                        // null key and an empty key end up as one entry.
                        val key = parcel.readString() ?: ""
                        val value = parcel.readInt()
                        map[key] = value
                    }
                    map
                }
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(device)
        parcel.writeString(name)
        // For example, false writes 1 then 0, while null writes only 0.
        if (isCustom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCustom) 1 else 0)
        }
        if (dataModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val items = dataModel.size
            parcel.writeInt(items)
            dataModel.forEach {
                parcel.writeString(it.key)
                parcel.writeInt(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Preset> {
        override fun createFromParcel(parcel: Parcel): Preset {
            return Preset(parcel)
        }

        override fun newArray(size: Int): Array<Preset?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Passes the five fields to PresetDirect by position: id, device, name, isCustom, dataModel.
 */
fun Preset.toPresetDirect() = PresetDirect(id, device, name, isCustom, dataModel)
