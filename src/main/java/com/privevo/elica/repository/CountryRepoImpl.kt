/*
 * Downloads country data and caches it in SessionManager, then answers every lookup from that
 * cache. Lookups return null until a successful download with a non-null body has stored a list.
 * Each lookup compares exactly on either country or countryName and returns the first matching
 * entry.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.model.Country
import com.privevo.elica.network.service.GetLocalizedContents
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class CountryRepoImpl @Inject constructor(private val serviceProvider: ServiceProvider, private val sessionManager: SessionManager) : CountryRepo {

    override fun downloadCountriesInfo(): LiveData<Resource<RemoteResponse<List<Country>>>> = flow {
        emit(Resource.loading())

        val apiService = serviceProvider.build(GetLocalizedContents::class.java)
        val response = apiService.getContents().await()
        // An empty response still counts as success, but it leaves the cached list untouched.
        if(response is RemoteSuccessResponse || response is RemoteEmptyResponse){
            if(response is RemoteSuccessResponse){
                // A null body keeps whatever list was cached before.
                response.body?.let { sessionManager.availableCountriesInfo = it }
            }
            emit(Resource.success(response))
        }else if(response is RemoteErrorResponse){
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun getCountries(): List<Country>? = sessionManager.availableCountriesInfo

    /**
     * With an entry whose country is "IT" and countryName is "Italy", this returns "Italy". "it"
     * returns null because matching is case-sensitive.
     */
    override fun getCountryName(country: String): String? = sessionManager.availableCountriesInfo?.firstOrNull {it.country == country }?.countryName

    /**
     * This is the reverse of getCountryName: "Italy" gives "IT", and duplicate names resolve to
     * the first entry.
     */
    override fun getCountryISO(countryName: String): String? = sessionManager.availableCountriesInfo?.firstOrNull {it.countryName == countryName }?.country

    override fun getCountryInfoByName(countryName: String): Country? = sessionManager.availableCountriesInfo?.firstOrNull {it.countryName == countryName }

    override fun getCountryInfoByCode(countryCode: String): Country? = sessionManager.availableCountriesInfo?.firstOrNull {it.country == countryCode }
    /**
     * Uses the same predicate as getCountryInfoByCode, so both return the same entry for the same
     * input.
     */
    override fun getCountryInfoByISO(country: String): Country? = sessionManager.availableCountriesInfo?.firstOrNull {it.country == country }
}
