/*
 * Jackson model of a device attribute with an optional numeric range or list of allowed values and
 * a nullable current value, which also travels between Android components as a Parcelable.
 * writeToParcel and Creator must use the same field order, with a 0/1 flag written before each
 * nullable field.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Attribute(
    @param:JsonProperty("key")
    var id: String,
    @JsonProperty("dbAttribute")
    var name: String,
    @JsonProperty("range")
    val range: Range?,
    @JsonProperty("values")
    val values: Values?,
    var currentValue: Int?
) : Parcelable {
    /**
     * Range wins when both are present: range minimum, else the first allowed value, else -1.
     */
    val defaultValue: Int
        get() {
            return when {
                range != null -> {
                    range.minValue
                }
                values != null -> {
                    values.values.first()
                }
                else -> {
                    -1
                }
            }
        }

    override fun describeContents(): Int = 0

    /**
     * Example: with range null, values set and currentValue 5, this writes id, name, 0, 1, the
     * values' fields, 1, 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (range == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            range.writeToParcel(parcel, flags)
        }
        if (values == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            values.writeToParcel(parcel, flags)
        }
        if (currentValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentValue!!)
        }
    }

    class Creator : Parcelable.Creator<Attribute> {
        override fun createFromParcel(parcel: Parcel): Attribute {
            // Kotlin evaluates these arguments left to right, which matches the write order;
            // reading a null string throws.
            return Attribute(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Range.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Values.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Attribute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attribute> = Creator()
    }
}
