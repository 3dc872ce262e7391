/*
 * Describes a device's identity, module list and connection state from JSON whose keys contain
 * spaces. It reuses IoTResponse so that the Wi-Fi status and error fields are shared by both
 * types.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

/**
 * The constructor passes Result.OK and a null error reason to IoTResponse. wifiStatus and error
 * override its open properties, so the base class reads this class's values. moduleCount stays a
 * string, while moduleList holds the parsed Module entries.
 */
data class DeviceInfo(@JsonProperty("CUID")                 val cuid: String,
                      @JsonProperty("SERIAL NUMBER")        val serialNumber: String,
                      @JsonProperty("MAC ADDRESS")          val macAddress: String,
                      @JsonProperty("12NC")                 val code12nc: String,
                      @JsonProperty("PRF")                  val prf: String,
                      @JsonProperty("MODULE COUNT")         val moduleCount: String,
                      @JsonProperty("MODULE LIST")          val moduleList: ArrayList<Module>,
                      @JsonProperty("SETTING VERSION")      val settingVersion: String,
                      @JsonProperty("DATA MODEL VERSION")   val dataModelVersion: Long,
                      @JsonProperty("REGION")               val region: String,
                      @JsonProperty("APPLIANCE STATUS")     val applianceStatus: ApplianceStatus,
                      @JsonProperty("WIFI STATUS")          override val wifiStatus: WifiStatus,
                      @JsonProperty("RSSI")                 val rssi: Long,
                      @JsonProperty("ERROR")                override val error: ConnectionError) :
        IoTResponse(Result.OK, wifiStatus, error, null)
