/*
 * Models a device group read from JSON and passed between Android components as a Parcel. Equality
 * compares id, name and the set of device ids, while hashCode uses only id and name, which equal
 * groups always share. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, including a presence flag before the device list and before the media. clone gives
 * a group whose device list is a new list holding the same Device objects.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import timber.log.Timber

@JsonIgnoreProperties(ignoreUnknown = true)
data class Group(
    @JsonProperty("id") var id: String,
    @JsonProperty("iot") var iot: Boolean = false,
    @JsonProperty("demo") var demo: Boolean = false,
    @JsonProperty("types") var types: ArrayList<String>? = null,
    @JsonProperty("builtIn") var builtIn: Boolean = false,
    @JsonProperty("name") var name: String? = null,
    @JsonProperty("devices") var devices: ArrayList<Device>? = null,
    @JsonProperty("media") var media: Media? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        // Devices are compared only by id and only as sets, through includesSameDevices.
        return other is Group && other.id == this.id && other.name == this.name && includesSameDevices(other)
    }

    override fun hashCode(): Int {
        // A null name contributes 0, so a group with id "g" and no name hashes to 31 times the
        // hash of "g".
        return 31 * id.hashCode() + (name?.hashCode() ?: 0)
    }

    private fun includesSameDevices(other: Group): Boolean {
        // Both lists null or empty gives true; an empty list against [x] gives false, because the
        // empty id list does not contain x.
        val isDeviceIdEqual = if (!devices.isNullOrEmpty() || !other.devices.isNullOrEmpty()) {
            val newDevices = other.devices
            val oldDevices = devices
            // A missing list on either side is not treated as a difference
            if (newDevices == null || oldDevices == null)
                true
            else {
                val newDevicesId = newDevices.map { it.id }
                val oldDevicesId = oldDevices.map { it.id }
                Timber.d("Id in newList: $newDevicesId, id in origin: $oldDevicesId")
                // Order and duplicates are ignored: ids [a, a, b] and [b, a] count as equal.
                newDevicesId.containsAll(oldDevicesId) && oldDevicesId.containsAll(newDevicesId)
            }
        } else true
        Timber.d("Is device id equals? : $isDeviceIdEqual")
        return isDeviceIdEqual
    }

    fun clone(): Group {
        val copyOfDevices = ArrayList<Device>()
        if (devices != null) {
            // Only the list is new; its Device elements and the media are shared with this group.
            copyOfDevices.addAll(devices!!)
        }
        return Group(id, iot, demo, null, builtIn, name, copyOfDevices, media)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // Reached only when the flag int is non-zero; a count follows, then that many Devices.
            val devices = arrayListOf<Device>()
            val size = parcel.readInt()
            repeat(size) {
                devices.add(Device.CREATOR.createFromParcel(parcel))
            }
            devices
        },
        if (parcel.readInt() == 0) null else Media.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (iot) 1 else 0)
        parcel.writeInt(if (demo) 1 else 0)
        parcel.writeStringList(types)
        parcel.writeInt(if (builtIn) 1 else 0)
        parcel.writeString(name)
        if (devices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size = devices!!.size
            parcel.writeInt(size)
            devices!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            media!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(parcel)
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
