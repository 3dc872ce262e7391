/*
 * Describes one operating-mode guide entry with a title, icon and image resource ints and a
 * description, and writes it to a Parcel field by field in constructor order.
 */
package com.privevo.elica.model

import android.os.Parcel
import android.os.Parcelable
import com.privevo.elica.ui.pdp.snap.util.OperatingMode

data class SnapGuideInfo(
    val operatingMode: OperatingMode,
    val title: String,
    val icon: Int,
    val image: Int,
    val description: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The mode is stored by its constant name, so the writer and the reader must share the
            // same OperatingMode constants.
            writeString(operatingMode.name)
            writeString(title)
            writeInt(icon)
            writeInt(image)
            writeString(description)
        }
    }

    companion object CREATOR : Parcelable.Creator<SnapGuideInfo> {
        override fun createFromParcel(parcel: Parcel): SnapGuideInfo {
            return SnapGuideInfo(
                OperatingMode.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SnapGuideInfo?> {
            return arrayOfNulls(size)
        }
    }
}
