/*
 * Holds a purchasable filter's details and makes them Parcelable so instances can be passed
 * between Android components.
 */
package com.privevo.elica.model

import android.os.Parcel
import android.os.Parcelable

data class PurchasableFilter(val id: String = "", val name: String, val description: String, val image: String? = null, val eshopLink: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five fields in constructor order, and createFromParcel reads them back in that
     * same order, so reordering one side means changing the other too.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        with(parcel) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(image)
            parcel.writeString(eshopLink)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchasableFilter> {
            // The first three reads use !! because id, name and description are non-null, while
            // image and eshopLink may come back as null.
            override fun createFromParcel(parcel: Parcel) =
                PurchasableFilter(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<PurchasableFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
