/*
 * Contract for country data: a download that returns LiveData of the remote list, plus synchronous
 * lookups between a country code, its name and the full Country record.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.model.Country
import com.privevo.network.RemoteResponse

interface CountryRepo {

    /**
     * Returns null when no list is available rather than an empty list.
     */
    fun getCountries(): List<Country>?

    fun getCountryName(country:String): String?

    fun getCountryISO(countryName: String):String?

    fun getCountryInfoByName(countryName: String):Country?

    fun getCountryInfoByCode(countryCode: String):Country?
    fun getCountryInfoByISO(country:String): Country?

    fun downloadCountriesInfo(): LiveData<Resource<RemoteResponse<List<Country>>>>
}
