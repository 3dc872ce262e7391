/*
 * Holds a selectable option's texts, optional image and icon resource ints and an attached
 * Parcelable payload, and writes them to a Parcel and reads them back in one fixed field order.
 */
package com.privevo.elica.model

import android.os.Parcel
import android.os.Parcelable

data class Selector(
    var title: String? = null,
    var description: String? = null,
    var value: String? = null,
    var image: Int? = null,
    var icon: Int? = null,
    var data: Parcelable? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(description)
            writeString(value)
            // Nullable ints are written as a 0/1 presence flag followed by the value
            if (image == null) writeInt(0) else {
                writeInt(1)
                writeInt(image!!)
            }
            if (icon == null) writeInt(0) else {
                writeInt(1)
                writeInt(icon!!)
            }
            // The nested payload is written together with its class name, which lets
            // createFromParcel rebuild it using the class loader.
            writeParcelable(data, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Selector> {
        override fun createFromParcel(parcel: Parcel): Selector {
            return Selector(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(Selector::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Selector?> {
            return arrayOfNulls(size)
        }
    }
}
