/*
 * Gives Room a to/from pair for each model type kept in a single column, so entities can hold
 * maps, enums, lists and nested objects as text. InstallationType, FilterType and FilterStatus are
 * stored by constant name. Every other type is written as JSON by a new JacksonJsonConverter made
 * on each call. Apart from fromFilter, every function maps null to null in both directions.
 */
package com.privevo.elica.db

import androidx.room.TypeConverter
import com.privevo.elica.network.model.AutoLightPauseInterval
import com.privevo.elica.network.model.Configuration
import com.privevo.elica.network.model.Country
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterStatus
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.Group
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.model.SnapTimer
import com.privevo.elica.network.model.TemperatureUnit
import com.privevo.network.JacksonJsonConverter

class Converters {
    @TypeConverter
    fun toDataModel(value: String?): HashMap<String, Int>? {
        // Reverses fromDataModel by parsing the JSON object text written there back into a map
        // under the same string keys.
        return value?.let { JacksonJsonConverter().fromJson(value, HashMap::class.java) as HashMap<String, Int> }
    }

    /**
     * A null map is stored as NULL, which its reverse reads back as null.
     */
    @TypeConverter
    fun fromDataModel(value: HashMap<String, Int>?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }

    @TypeConverter
    fun toInstallationType(value: String?): InstallationType? {
        // valueOf needs the exact constant name that fromInstallationType wrote, and a name with
        // no matching constant throws IllegalArgumentException.
        return value?.let { InstallationType.valueOf(value) }
    }

    @TypeConverter
    fun fromInstallationType(value: InstallationType?): String? {
        // Only the constant name is stored, so renaming a constant stops rows written under the
        // old name from being read back.
        return value?.name
    }

    @TypeConverter
    fun toAutoLightPauseInterval(value: String?): AutoLightPauseInterval? {
        return value?.let { JacksonJsonConverter().fromJson(value, AutoLightPauseInterval::class.java) as AutoLightPauseInterval }
    }

    @TypeConverter
    fun fromAutoLightPauseInterval(value: AutoLightPauseInterval?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }

    @TypeConverter
    fun toFilterType(filterType: String?): FilterType? {
        // Same name-based round trip as InstallationType, so an unknown stored name throws here
        // too.
        return filterType?.let { FilterType.valueOf(filterType) }
    }

    @TypeConverter
    fun fromFilterType(filterType: FilterType?): String? {
        return filterType?.name
    }

    @TypeConverter
    fun toFilterStatus(filterStatus: String?): FilterStatus? {
        return filterStatus?.let { FilterStatus.valueOf(filterStatus) }
    }

    @TypeConverter
    fun fromFilterStatus(filterStatus: FilterStatus?): String? {
        return filterStatus?.name
    }

    @TypeConverter
    fun toFilter(value: String?): Filter? {
        return value?.let { JacksonJsonConverter().fromJson(value, Filter::class.java) as Filter }
    }

    /**
     * This takes a non-null Filter and always returns text, so unlike the other writers it has no
     * null case.
     */
    @TypeConverter
    fun fromFilter(value: Filter): String {
        return JacksonJsonConverter().toJson(value)
    }

    @TypeConverter
    fun toFilterList(value: String?): List<Filter>? {
        // The element class is passed on its own because a List's type argument is erased at
        // runtime and cannot guide parsing.
        return value?.let { JacksonJsonConverter().fromJsonList(value, Filter::class.java) as List<Filter> }
    }

    @TypeConverter
    fun fromFilterList(value: List<Filter>?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }

    @TypeConverter
    fun toCountry(value: String?): Country? {
        return value?.let { JacksonJsonConverter().fromJson(value, Country::class.java) as Country }
    }

    @TypeConverter
    fun fromCountry(value: Country?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }

    @TypeConverter
    fun toConfiguration(value: String?): Configuration? {
        return value?.let { JacksonJsonConverter().fromJson(value, Configuration::class.java) as Configuration }
    }

    @TypeConverter
    fun fromConfiguration(value: Configuration?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }

    @TypeConverter
    fun toGroupList(value: String?): List<Group>? {
        return value?.let { JacksonJsonConverter().fromJsonList(value, Group::class.java) as List<Group> }
    }

    @TypeConverter
    fun fromGroupList(value: List<Group>?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }

    @TypeConverter
    fun toSnapTimer(value: String?): SnapTimer? {
        return value?.let { JacksonJsonConverter().fromJson(value, SnapTimer::class.java) as SnapTimer }
    }

    @TypeConverter
    fun fromSnapTimer(value: SnapTimer?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }

    @TypeConverter
    fun toTemperatureUnit(value: String?): TemperatureUnit? {
        // TemperatureUnit goes through JSON rather than by name, as the three enum converters
        // above do, so the stored text is its JSON form.
        return value?.let { JacksonJsonConverter().fromJson(value, TemperatureUnit::class.java) as TemperatureUnit }
    }

    @TypeConverter
    fun fromTemperatureUnit(value: TemperatureUnit?): String? {
        return value?.let { JacksonJsonConverter().toJson(value) }
    }
}
