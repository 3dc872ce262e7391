/*
 * Shared constants for the app: asset paths for demo data, countries, products and filters, result
 * and toolbar action codes, a message timeout, input length limits and help-document names. It
 * also has two helpers that build and parse a device's MQTT status topic from its cuid.
 */
package com.privevo.elica

object Constants {
    const val DEVICES_DEMO_FILE_NAME = "demomode/devices_demo.json"

    const val DEVICES_DEMO_FILE_NAME_WIFI_DIRECT = "demomode/devices_demo_wifi_direct.json"

    const val INSTALLED_FILTERS_DEMO_FILE_NAME = "demomode/installed_filters_demo.json"

    const val LOCAL_COUNTRIES_FILE_NAME = "countries.json"

    const val PRODUCTS_FILE_NAME = "productlist/products_list.json"

    const val PRESETS_DEMO_FILE_NAME = "demomode/presets_demo.json"

    const val USER_DEMO_FILE_NAME = "demomode/user_demo.json"

    val INSTALLABLE_FILTERS_FILE_NAME = "filters/installableFiltersProd.json"

    const val PRODUCTS_FILE_NAME_DEMO = "productlist/products_list.json"

    const val APPLIANCES_NAME = "APPLIANCES_NAME"

    const val RESULT_DELETE = 2

    const val RESULT_UPDATE = 3

    // Toolbar action identifiers
    const val TOOLBAR_CTA_CLOSE = 2000
    const val TOOLBAR_CTA_BACK = 2001
    const val TOOLBAR_CTA_PROFILE = 2002
    const val TOOLBAR_CTA_LOGOUT_DIRECT = 2003

    const val MQTT_MESSAGE_RELEASE_TIMEOUT = 20000L

    const val GENERIC_INT_INVALID_VALUE = -1

    const val SECURE_PIN_LENGTH = 5

    /**
     * The pattern matches any line that contains at least one character other than a space. For
     * example, "   " fails and " a " passes.
     */
    const val NOT_EMPTY_VALIDATION_REGEX = "^.*[^ ].*$"

    const val SERIAL_NUMBER_LENGTH = 12

    const val PRODUCT_CUID_LENGTH = 12

    const val PRODUCT_NAME_LENGTH = 15

    /**
     * Each help document has a resource-name prefix and a matching PDF file name.
     */
    const val HOW_TO_CLEAN_GREASE_FILTER_RES_NAME_PREFIX = "how_to_clean_grease"
    const val HOW_TO_CLEAN_GREASE_FILTER_FILE_NAME = "how_to_clean_grease.pdf"

    const val HOW_TO_CLEAN_CHARCOAL_FILTER_RES_NAME_PREFIX = "how_to_clean_charcoal"
    const val HOW_TO_CLEAN_CHARCOAL_FILTER_FILE_NAME = "how_to_clean_charcoal.pdf"

    /**
     * Builds the mqtt topic ("channel") of a device from its cuid.
     */
    fun buildMqttTopicFromCuid(cuid: String): String {
        // The topic wraps the cuid in fixed parts, so "ABC123" becomes
        // "v1/device/ABC123/statusjson".
        return "v1/device/$cuid/statusjson"
    }

    /**
     * Returns the cuid of a product from a mqtt topic subscribed to.
     */
    fun extractCuidFromMqttTopic(topic: String): String {
        // This reverses buildMqttTopicFromCuid by deleting both fixed parts wherever they appear.
        // A topic in another form comes back with only the matching pieces removed.
        return topic.replace("v1/device/", "")
            .replace("/statusjson", "")
    }
}
