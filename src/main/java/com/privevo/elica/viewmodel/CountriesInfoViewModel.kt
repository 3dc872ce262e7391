/*
 * Exposes country data from CountryRepo to the UI. The list and name properties and the
 * per-country link lookups query the repository on every access rather than caching.
 * downloadCountriesInfo refreshes the data and reports its progress through one MediatorLiveData.
 * Each link getter looks the country up by display name and returns null when no country matches
 * or the field is null. Callers should observe getCountriesInfoLiveData before starting the
 * download, then re-read the list and links once it reports SUCCESS.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.model.Country
import com.privevo.elica.repository.CountryRepo
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import javax.inject.Inject

class CountriesInfoViewModel @Inject constructor(
    private val countriesRepo: CountryRepo
) : ViewModel() {
    /**
     * Carries only status and error, never a payload, because success is posted as an empty
     * Resource.
     */
    private val mCountriesInfoLiveData: MediatorLiveData<Resource<RemoteResponse<Void>>> = MediatorLiveData()

    val allCountries: List<Country>?
        get() = countriesRepo.getCountries()

    /**
     * Null when the repository has no list yet; an empty list maps to an empty list of names.
     */
    val allCountriesNames: List<String>?
        get() = countriesRepo.getCountries()?.map { it.countryName }

    fun getTermsAndConditionsLink(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.termsAndConditionsLink
    }

    fun getPrivacyPolicyLink(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.privacyPolicyLink
    }

    fun getCountryISOCode(countryName: String) : String? {
        return countriesRepo.getCountryISO(countryName)
    }


    fun getLegalWarranty(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.baseWarrantyLink
    }

    fun getExtendedWarranty(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.warrantyExtensionLink
    }

    fun getFindShopLink(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.findShopLink
    }

    fun getWebSiteLink(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.webSiteLink
    }

    fun getEcommerceLink(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.eCommerceLink
    }

    fun getVideoLink(countryName: String) : String? {
        return countriesRepo.getCountryInfoByName(countryName)?.videoLink
    }

    fun getCountriesInfoLiveData(): LiveData<Resource<RemoteResponse<Void>>> {
        return mCountriesInfoLiveData
    }

    /**
     * Each call attaches the repository's newly returned download LiveData as a fresh source.
     */
    fun downloadCountriesInfo() {
        val countriesInfoLiveData = countriesRepo.downloadCountriesInfo()
        mCountriesInfoLiveData.addSource(countriesInfoLiveData) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // Detaching on success stops later emissions from that download from
                    // overwriting the result. After an ERROR the source stays attached and may
                    // still emit.
                    mCountriesInfoLiveData.removeSource(countriesInfoLiveData)
                    mCountriesInfoLiveData.value = Resource.success()
                }
                Resource.Status.ERROR -> {
                    // Falls back to the generic error body so observers always receive an error
                    // object, even when the repository supplied none.
                    mCountriesInfoLiveData.value = Resource.error(
                        resource.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                    )
                }
                else -> mCountriesInfoLiveData.value = Resource.loading()
            }
        }
    }
}
