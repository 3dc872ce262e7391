/*
 * Describes one product by id, name, description, an Int image reference and a direct Wi-Fi flag,
 * and implements Parcelable so it can be written to and rebuilt from a Parcel.
 */
package com.privevo.elica.model

import android.os.Parcel
import android.os.Parcelable

data class Product(
    val id: String,
    val name: String,
    val description: String,
    val image: Int,
    val hasDirectWifiFeature: Boolean
) : Parcelable, Appliance {

    /**
     * Reads fields in the same order writeToParcel writes them; a null string makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(image)
        // The flag is written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (hasDirectWifiFeature) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
