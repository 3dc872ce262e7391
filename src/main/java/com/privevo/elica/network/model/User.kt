package com.privevo.elica.network.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * The account, as GET/PUT /me read and send it; the app keeps one row of it in the `user` table.
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@Parcelize
@Entity(tableName = "user")
@JsonIgnoreProperties(ignoreUnknown = true)
data class User(
    @PrimaryKey @JsonProperty("id") val id: String,
    @JsonProperty("email") val email: String? = null,
    @JsonProperty("firstName") val firstName: String? = null,
    @JsonProperty("lastName") val lastName: String? = null,
    @JsonProperty("country") val country: Country? = null,
    @JsonProperty("city") val city: String? = null,
    @JsonProperty("acceptedAdvertising") var acceptedAdvertising: Boolean? = null,
    @JsonProperty("acceptedTermsClauses") var acceptedTermsClauses: Boolean? = null,
    @JsonProperty("emailReceptionEnabled") var emailReceptionEnabled: Boolean? = null,
    @JsonProperty("pushReceptionEnabled") var pushReceptionEnabled: Boolean? = null,
    @JsonProperty("filterEfficiency") var filterEfficiency: Boolean? = null,
    @JsonProperty("airQuality") var airQuality: Boolean? = null,
) : Parcelable
