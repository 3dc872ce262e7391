/*
 * Lists the kinds of support action as six distinct constants.
 */
package com.privevo.elica.model

enum class SupportType{
    CALL,
    HELP_REQUEST_FORM,
    INFO_REQUEST,
    FAQ,
    HELP_REQUEST_STATUS,
    HELP_TO_IMPROVE
}
