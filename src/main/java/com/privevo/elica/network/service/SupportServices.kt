package com.privevo.elica.network.service

import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface SupportServices {

    /**
     * Each field goes out as its own named part. The attachment part has no name because a
     * MultipartBody.Part carries its own. A null part is left out. Void means no response body
     * is read.
     */
    @Multipart
    @POST("eiot-api/v1/support/contactme")
    fun contactMe(
            @Part("contactReason") contactReason: String,
            @Part("customerEmail") customerEmail: String,
            @Part("customerName") customerName: String,
            @Part("customerSurname") customerSurname: String,
            @Part("customerCountry") customerCountry: String,
            @Part("customerPhone") customerPhone: String,
            @Part("requestNumber") requestNumber: String?,
            @Part("productCode") productCode: String?,
            @Part("message") message: String,
            @Part("acceptedMarketing") acceptedMarketing: Boolean,
            @Part("acceptedPrivacyPolicy") acceptedPrivacyPolicy: Boolean,
            @Part("acceptedNewsletter") acceptedNewsletter: Boolean,
            @Part attachment: MultipartBody.Part?
    ): Deferred<RemoteResponse<Void>>
}
