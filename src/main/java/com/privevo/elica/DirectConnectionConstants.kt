/*
 * Holds the endpoint paths of the direct connection and the literal values sent as request
 * parameters: the ALL payload and the four command names.
 */
package com.privevo.elica

@Suppress("SpellCheckingInspection")
object DirectConnectionConstants {

    const val ENDPOINT_DEVICE_INFO = "/device_info"

    const val ENDPOINT_NETWORK_PARAMETERS = "/ntwk_parameters"

    const val ENDPOINT_SSID_LIST = "/ssid_list"

    const val ENDPOINT_CONFIGURATION_FILE = "/direct_cfg_parameters"

    const val ENDPOINT_SERVICE_PARAMETERS = "/service_parameters"

    const val ENDPOINT_DIRECT_COMMAND = "/direct_ctrl_parameters"

    //Parameter possible value
    const val PAYLOAD_GET_ALL = "ALL"

    // Parameter possible values:
    const val CMD_GET_CFG = "GET_CFG"
    const val CMD_SAVE_CFG = "SAVE_CFG"
    const val CMD_SET_COMMAND = "SET_COMMAND"
    const val CMD_GET_STATUS = "GET_STATUS"

}
