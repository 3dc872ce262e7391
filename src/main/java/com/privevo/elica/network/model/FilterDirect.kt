/*
 * Carries filter data read from JSON with short keys (t, sae, idate, eap, m, lr, rc), ignoring
 * unknown keys, and passes it between components as a Parcelable. Unlike Filter, it is not a Room
 * entity, and lastReset and resetCount are mutable. Its parcel layout uses the same flag scheme as
 * Filter, so writeToParcel and CREATOR must keep an identical field order.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FilterDirect(
    @JsonProperty("id") val filterId: Long,
    @JsonProperty("t") val type: FilterType? = null,
    @JsonProperty("sae") val saturationAlertsEnabled: Boolean? = null,
    @JsonProperty("idate") val installationDate: String? = null,
    @JsonProperty("eap") val saturationAlertsThreshold: Int? = 0,
    @JsonProperty("m") val model: String? = null,
    @JsonProperty("lr") var lastReset: String? = null,
    @JsonProperty("rc") var resetCount: Int? = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterDirect> = object : Parcelable.Creator<FilterDirect> {
            // Reads id, type, sae, installationDate, threshold, model, lastReset and resetCount in
            // that order. installationDate is read without a non-null assertion because it is
            // nullable here.
            override fun createFromParcel(source: Parcel) = FilterDirect(
                filterId = source.readLong(),
                type = if (source.readInt() != 0) FilterType.valueOf(source.readString()!!) else null,
                saturationAlertsEnabled = if (source.readInt() != 0) (source.readInt() != 0) else null,
                installationDate = source.readString(),
                saturationAlertsThreshold = if (source.readInt() != 0) source.readInt() else null,
                model = source.readString(),
                lastReset = source.readString(),
                resetCount = if (source.readInt() != 0) source.readInt() else null
            )

            override fun newArray(size: Int): Array<FilterDirect?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(filterId)
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(type.name)
        }
        // saturationAlertsEnabled is nullable here, so unlike in Filter it gets a presence flag
        // before its 1 or 0 value.
        if (saturationAlertsEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (saturationAlertsEnabled == true) 1 else 0)
        }
        writeString(installationDate)
        if (saturationAlertsThreshold == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(saturationAlertsThreshold)
        }
        writeString(model)
        writeString(lastReset)
        // Because resetCount is a var, it cannot be smart cast after the null check, hence the
        // assertion.
        if (resetCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(resetCount!!)
        }
    }

    override fun describeContents() = 0
}
