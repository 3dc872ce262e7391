/*
 * Sends a customer support request to a remote service and reports its progress as LiveData. The
 * optional file is wrapped as a multipart form part before the flow is built. The flow then emits
 * a loading state, awaits the service call and maps the remote response to a success or error
 * Resource. The flow is cold and converted with asLiveData, so nothing is sent until the returned
 * LiveData gains an active observer.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.SupportServices
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SupportRepoImpl @Inject constructor(
    private val serviceProvider: ServiceProvider,
) : SupportRepoInterface {

    override fun requestSupport(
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
    ): LiveData<Resource<RemoteResponse<Void>>> {

        // A null attachment yields a null part, which is passed to the service as is.
        val filePart = attachment?.let { file ->
            val requestFile = file.asRequestBody("*/*".toMediaTypeOrNull())
            // The part is sent under the form field "attachment", with the file's own name as its
            // filename.
            MultipartBody.Part.createFormData("attachment", file.name, requestFile)
        }

        return flow {
            // Observers see the loading state before any network work begins.
            emit(Resource.loading())

            val remoteResponse = serviceProvider
                .build(SupportServices::class.java)
                .contactMe(
                    contactReason = contactReason,
                    customerEmail = customerEmail,
                    customerName = customerName,
                    customerSurname = customerSurname,
                    customerCountry = customerCountry,
                    customerPhone = customerPhone,
                    requestNumber = requestNumber,
                    productCode = productCode,
                    message = message,
                    acceptedMarketing = acceptedMarketing,
                    acceptedPrivacyPolicy = acceptedPrivacyPolicy,
                    acceptedNewsletter = acceptedNewsletter,
                    attachment = filePart,
                )
                .await()

            // An empty response is treated as success, so callers must accept a success that has
            // no body.
            when(remoteResponse) {
                is RemoteEmptyResponse,
                is RemoteSuccessResponse -> {
                    emit(Resource.success(remoteResponse))
                }
                is RemoteErrorResponse ->  {
                    // Only the error body is forwarded; the rest of the error response is dropped.
                    emit(Resource.error(errorBody = remoteResponse.errorBody))
                }
            }

        }.asLiveData()
    }
}
