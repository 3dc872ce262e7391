/*
 * Represents one filter in three ways: as a row of the Room table filters, as an object Jackson
 * builds from JSON while ignoring unknown keys, and as a Parcelable. writeToParcel and CREATOR are
 * a hand-written pair that must write and read fields in the same order, so any field change must
 * touch both. Nullable values are preceded by an int flag, 0 for null and 1 for a following value,
 * and enums travel by their constant name.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Room columns id, filterType and filterName back filterId, type and model, while other columns
 * take the property names. The JSON key efficiencyAlertPercentage fills saturationAlertsThreshold.
 */
@Entity(tableName = "filters")
@JsonIgnoreProperties(ignoreUnknown = true)
data class Filter(
    @PrimaryKey @ColumnInfo(name = "id") @JsonProperty("id") val filterId: Long,
    @ColumnInfo(name = "filterType") @JsonProperty("type") val type: FilterType? = null,
    @JsonProperty("saturationAlert") val saturationAlertsEnabled: Boolean,
    @JsonProperty("installationDate") val installationDate: String,
    @JsonProperty("efficiencyAlertPercentage") val saturationAlertsThreshold: Int? = 0,
    @ColumnInfo(name = "filterName") @JsonProperty("model") val model: String? = null,
    @JsonProperty("status") val status: FilterStatus? = null,
    @JsonProperty("isResettable") val isResettable: Boolean? = false,
    @JsonProperty("isReplaceable") val isReplaceable: Boolean? = false,
    @JsonProperty("lastReset") val lastReset: String? = null,
    @JsonProperty("howToCleanURL") val howToCleanURL: String? = null,
    @JsonProperty("relatedProductsURL") val relatedProductsURL: String? = null,
    @JsonProperty("efficiency") val efficiency: Long? = 0
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as the static field that the Android Parcelable framework looks
         * up to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            // A zero flag yields null even where the constructor default is 0 or false.
            override fun createFromParcel(source: Parcel) = Filter(
                filterId = source.readLong(),
                type = if (source.readInt() != 0) FilterType.valueOf(source.readString()!!) else null,
                saturationAlertsEnabled = source.readInt() != 0,
                installationDate = source.readString()!!,
                saturationAlertsThreshold = if (source.readInt() != 0) source.readInt() else null,
                model = source.readString(),
                status = if (source.readInt() != 0) FilterStatus.valueOf(source.readString()!!) else null,
                isResettable = if (source.readInt() != 0) source.readInt() != 0 else null,
                isReplaceable = if (source.readInt() != 0) source.readInt() != 0 else null,
                lastReset = source.readString(),
                howToCleanURL = source.readString(),
                relatedProductsURL = source.readString(),
                efficiency = if (source.readInt() != 0) source.readLong() else null
            )

            override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(filterId)
        // Example: type GREASE writes 1 and then the string GREASE, which FilterType.valueOf turns
        // back into the constant; null writes only 0.
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(type.name)
        }
        writeInt((if (saturationAlertsEnabled) 1 else 0))
        writeString(installationDate)
        if (saturationAlertsThreshold == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(saturationAlertsThreshold)
        }
        writeString(model)
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status.name)
        }
        // Nullable Booleans take two ints: null gives 0, false gives 1 then 0, and true gives 1
        // then 1.
        if (isResettable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isResettable == true) 1 else 0)
        }
        if (isReplaceable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isReplaceable == true) 1 else 0)
        }
        writeString(lastReset)
        writeString(howToCleanURL)
        writeString(relatedProductsURL)
        // This is the last field, so anything appended after it must also be read at the end of
        // createFromParcel.
        if (efficiency == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(efficiency)
        }
    }

    override fun describeContents() = 0
}
