/*
 * Describes one supported country as read from JSON: its code and name, which cannot be null, plus
 * optional links and a support phone number.
 */
package com.privevo.elica.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are ignored when reading, and null properties are left out when writing, so
 * missing links stay missing on a round trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Country(
    @JsonProperty("country")
    var country: String,

    @JsonProperty("countryName")
    var countryName: String,

    @JsonProperty("termsAndConditionsLink")
    var termsAndConditionsLink: String?,

    @JsonProperty("privacyPolicyLink")
    var privacyPolicyLink: String?,

    @JsonProperty("baseWarrantyLink")
    var baseWarrantyLink: String?,

    @JsonProperty("warrantyExtensionLink")
    var warrantyExtensionLink: String?,

    @JsonProperty("videoLink")
    var videoLink: String?,

    @JsonProperty("findShopLink")
    var findShopLink: String?,

    @JsonProperty("webSiteLink")
    var webSiteLink: String?,

    @JsonProperty("eCommerceLink")
    var eCommerceLink: String?,

    @JsonProperty("faqLink")
    var faqLink: String?,

    @JsonProperty("supportPhone")
    var supportPhone: String?
)
