/*
 * Declares the contract for submitting a support request with contact details, consent flags and
 * an optional file, returning LiveData of the request's Resource state; requestNumber, productCode
 * and attachment may be null.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.network.RemoteResponse
import java.io.File

interface SupportRepoInterface {
    fun requestSupport(
        contactReason: String,
        customerEmail: String,
        customerName: String,
        customerSurname: String,
        customerCountry: String,
        customerPhone: String,
        requestNumber: String?,
        productCode: String?,
        message: String,
        acceptedMarketing: Boolean,
        acceptedPrivacyPolicy: Boolean,
        acceptedNewsletter: Boolean,
        attachment: File?
    ): LiveData<Resource<RemoteResponse<Void>>>
}
