/*
 * Holds one device record that Jackson fills from JSON (ignoring unknown properties), Room stores
 * with id as primary key, and Android passes between components as a Parcelable. writeToParcel
 * emits the fields in constructor order, and the Parcel constructor reads them back in exactly
 * that order. Each nullable non-string value is preceded by an int flag: 0 means null, 1 means a
 * value follows. Nested objects delegate to their own writeToParcel and CREATOR, so adding,
 * removing or reordering a field means changing both methods in step.
 */
package com.privevo.elica.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only id, type and dataModelIdx have no default. Every other field defaults to null, except
 * isWifiDirect, which defaults to false.
 */
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
data class Device(
    @PrimaryKey @JsonProperty("id") val id: String,
    @JsonProperty("cuid") val cuid: String? = null,
    @JsonProperty("type") val type: String,
    @JsonProperty("code12nc") val code12nc: String? = null,
    @JsonProperty("serialNumber") val serialNumber: String? = null,
    @JsonProperty("iot") val iot: Boolean? = null,
    @JsonProperty("demo") val demo: Boolean? = null,
    @JsonProperty("name") var name: String? = null,
    @JsonProperty("timeZone") var timeZone: String? = null,
    @JsonProperty("purchaseDate") val purchaseDate: Long? = null,
    @JsonProperty("prf") val prf: String? = null,
    @JsonProperty("connected") var connected: Boolean? = null,
    @JsonProperty("neverConnected") val neverConnected: Boolean? = null,
    @JsonProperty("dataModelIdx") val dataModelIdx: Int,
    @JsonProperty("dataModel") var dataModel: HashMap<String, Int?>? = null,
    @JsonProperty("isLegacy") val isLegacy: Boolean? = null,
    @JsonProperty("installationType") val installationType: InstallationType? = null,
    @JsonProperty("usageFrequency") val usageFrequency: String? = null,
    @JsonProperty("filters") var filters: List<Filter>? = null,
    @JsonProperty("autoLightPauseInterval") val autoLightPauseInterval: AutoLightPauseInterval? = null,
    @JsonProperty("productManualUrl") val productManualUrl: String? = null,
    @JsonProperty("configuration") val configuration: Configuration? = null,
    @JsonProperty("groups") val groups: List<Group>? = null,
    @JsonProperty("snapTimer") var snapTimer: SnapTimer? = null,
    @JsonProperty("temperatureUnit") var temperatureUnit: TemperatureUnit? = null,
    @JsonProperty("isWifiDirect") val isWifiDirect: Boolean = false,
    @JsonProperty("rev") val rev: String? = null
) : Parcelable {
    // Arguments are read positionally in the same order writeToParcel writes them. Because of the
    // !! on id and type, a parcel carrying null for either throws. A Boolean? occupies one int
    // when null and two ints otherwise: iot=true reads as 1 then 1, and null reads as a single 0.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt(),
        parcel.readInt().let{ if (it == 0) null else{
            // The map is encoded as its size, then for each entry the key string, a presence flag
            // and, if the flag is 1, the int. For example, {"a":5,"b":null} is 1,2,"a",1,5,"b",0.
            val size = parcel.readInt()
            val map = HashMap<String,Int?>(size)
            for(i in 0 until size){
                val key = parcel.readString()
                // The flag is read before the value, so a 0 consumes nothing further and the key
                // maps to null.
                val value = parcel.readInt().let { i -> if(i == 0) null else parcel.readInt() }
                map[key!!] = value
            }
            map
        }},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else enumValueOf<InstallationType>(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().let{ if (it == 0) null else{
            // A count is followed by that many Filter encodings, each consumed by Filter.CREATOR.
            // These reads stay aligned only if Filter's writer and reader consume identical data.
            val size = parcel.readInt()
            val array = ArrayList<Filter>(size)
            for (i in 0 until size) {
                val filters = Filter.CREATOR.createFromParcel(parcel)
                array.add(filters)
            }
            array
        }},
        parcel.readInt().let { if (it == 0) null else AutoLightPauseInterval.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Configuration.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let{ if (it == 0) null else{
            // Groups use the same count-then-elements layout as filters, decoded by Group.CREATOR.
            val size = parcel.readInt()
            val array = ArrayList<Group>(size)
            for (i in 0 until size) {
                val filters = Group.CREATOR.createFromParcel(parcel)
                array.add(filters)
            }
            array
        }},
        parcel.readInt().let { if (it == 0) null else SnapTimer.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else enumValueOf<TemperatureUnit>(parcel.readString()!!) },
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cuid)
        parcel.writeString(type)
        parcel.writeString(code12nc)
        parcel.writeString(serialNumber)
        // A nullable Boolean is written as presence flag 1 followed by 1 for true or 0 for false,
        // or as a lone 0 when null.
        if(iot == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(if (iot) 1 else 0)
        }
        if(demo == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(if (demo) 1 else 0)
        }
        parcel.writeString(name)
        parcel.writeString(timeZone)
        // The presence flag precedes a long here, matching the readLong in the constructor.
        if(purchaseDate == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeLong(purchaseDate)
        }
        parcel.writeString(prf)
        if(connected == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            // connected is a var, so Kotlin cannot smart-cast it after the null check, and !! is
            // needed.
            parcel.writeInt(if (connected!!) 1 else 0)
        }
        if(neverConnected == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(if (neverConnected) 1 else 0)
        }
        // dataModelIdx is non-null, so it is written bare with no presence flag.
        parcel.writeInt(dataModelIdx)
        if(dataModel == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            // Entries are written in HashMap iteration order. The reader rebuilds a HashMap, so
            // that order has no effect on the result.
            parcel.writeInt(dataModel!!.size)
            for((key,value) in dataModel!!){
                parcel.writeString(key)
                if(value == null) {
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
            }
        }
        if(isLegacy == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(if (isLegacy) 1 else 0)
        }
        // Enums travel by constant name. On reading, enumValueOf throws if the name matches no
        // constant of InstallationType.
        if(installationType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeString(installationType.name)
        }
        parcel.writeString(usageFrequency)
        // filters is a var, so the same !! pattern as connected applies to its size and iteration.
        if(filters == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(filters!!.size)
            for (i in filters!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        if(autoLightPauseInterval == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            autoLightPauseInterval.writeToParcel(parcel, flags)
        }
        parcel.writeString(productManualUrl)
        if(configuration == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            configuration.writeToParcel(parcel,flags)
        }
        if(groups == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            // groups is a val, so the smart cast after the null check allows direct access without
            // !!.
            parcel.writeInt(groups.size)
            for (i in groups) {
                i.writeToParcel(parcel, flags)
            }
        }
        if(snapTimer == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            snapTimer!!.writeToParcel(parcel, flags)
        }
        if(temperatureUnit == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // TemperatureUnit is encoded by name like InstallationType and is decoded with
            // enumValueOf.
            parcel.writeString(temperatureUnit!!.name)
        }
        // isWifiDirect is non-null, so it is a single 1 or 0 with no presence flag.
        parcel.writeInt(if (isWifiDirect) 1 else 0)
        // rev is the last value written, matching the final readString in the constructor.
        parcel.writeString(rev)
    }

    // 0 declares that no special objects such as file descriptors are in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Android locates a Parcelable's creator through the static CREATOR field, which this named
    // companion object supplies. newArray returns an array of nulls for the platform to fill.
    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
