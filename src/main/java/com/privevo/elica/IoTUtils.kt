/*
 * Loads hood data models, the product list and the installable filters from JSON files in the
 * app's assets using Jackson; any read or parse failure returns null. A data model can be turned
 * into an id-keyed attribute map with each attribute reset to a default. It looks up a product's
 * family name by its prf code and checks the current Wi-Fi connection against an SSID.
 */
package com.privevo.elica

import android.content.Context
import android.net.wifi.WifiManager
import com.privevo.elica.model.ProductsList
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.HoodDataModel
import com.privevo.elica.network.model.InstallableFilters
import com.privevo.network.JacksonJsonConverter
import timber.log.Timber

object IoTUtils {

    /**
     * Keys are data-model indexes and values are asset paths. Indexes that are not listed, such as
     * 8 or 15, have no entry.
     */
    val DATA_MODELS_MAP = mapOf(
        1 to "datamodel/DM2_3S1I_L1DIMM-K.json",
        2 to "datamodel/DM3_3S2I_L1DIMM.json",
        3 to "datamodel/DM4_3S2I_L1DIMM_ACTUAT.json",
        4 to "datamodel/DM5_3S2I_L1DIMM-K_L2DIMM.json",
        5 to "datamodel/DM6_3S2I_L1DIMM-K_L2DIMM_3MPROF.json",
        6 to "datamodel/DM7_4S1I_L1DIMM-K_AIRS_LIGHTS_MOTIONS.json",
        7 to "datamodel/DM8_3S2I_L1DIMM-K_L2DIMM_AIR_V2.json",
        16 to "datamodel/DM16_SDNAP_V2.json",
    )

    fun readDeviceDataModel(context: Context, dataModelIdx: Int?): HoodDataModel? {
        return try {
            val jacksonJsonConverter = JacksonJsonConverter()
            // A null or unlisted index makes the lookup null, and toString() turns that into the
            // text "null", which is then used as the asset name. Any exception from reading or
            // parsing returns null.
            jacksonJsonConverter.fromJson(AndroidUtil.getAssetsFile(context, IoTUtils.DATA_MODELS_MAP[dataModelIdx].toString()), HoodDataModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun HoodDataModel.toHashMap(): HashMap<String, Attribute> {
        val hashMap = HashMap<String, Attribute>()
        // This changes the model's own attributes in place. The !! throws if attributes is null.
        // If two attributes share an id, the later one replaces the earlier in the map.
        this.attributes!!.forEach {
            it.currentValue = getDefaultValue(it)
            hashMap[it.id] = it
        }
        return hashMap
    }

    private fun getDefaultValue(attribute: Attribute): Int {
        // A range takes precedence and gives its minValue. Otherwise the first entry of the values
        // map, converted with toInt(), is used. If there is neither, the result is -1.
        return when {
            attribute.range != null -> attribute.range.minValue
            attribute.values != null -> attribute.values.values.first().toInt()
            else -> -1
        }
    }

    fun readAvailableProductsList(context: Context, fileName:String = "productlist/products_list.json"): ProductsList? {
        return try {
            val jacksonJsonConverter = JacksonJsonConverter()
            jacksonJsonConverter.fromJson(AndroidUtil.getAssetsFile(context, fileName), ProductsList::class.java)
        } catch (e: Exception) {
            null
        }
    }
    /**
     * To read the installable filters from filters json which is placed in assets folder
     */
    fun readDirectInstallableFilters(context: Context): InstallableFilters? {
        return try {
            val jacksonJsonConverter = JacksonJsonConverter()
            jacksonJsonConverter.fromJson(
                AndroidUtil.getAssetsFile(context, Constants.INSTALLABLE_FILTERS_FILE_NAME),
                InstallableFilters::class.java)
        } catch (e: Exception) {
            null
        }
    }
    /**
     * The map is rebuilt from the asset on every call. When variants share a prf, the family
     * visited last wins. The result is null if the list cannot be read or the prf is absent.
     */
    fun getModelNameFromPRF(context: Context, prf: String, fileName:String = "productlist/products_list.json"): String? {
        val productList = readAvailableProductsList(context, fileName)
        val hashMap = HashMap<String, String>()
        productList?.categories?.forEach { category ->
            category.families.forEach { family ->
                family.variants.forEach { variant ->
                    hashMap[variant.prf] = family.description.name
                }
            }
        }
        return hashMap[prf]
    }
    fun isCurrentlyConnectedTo(wifiManager: WifiManager, ssid: String?, providedFullSSID : Boolean = true): Boolean {
        val ssidWithoutQuotes =  AndroidUtil.removeSsidQuotes(wifiManager.connectionInfo.ssid)
        val providedSSidWithoutQuotes : String? = if(ssid != null ) AndroidUtil.removeSsidQuotes(ssid) else null
        // A nonzero IP address and a non-empty current SSID are both required. Quotes are removed
        // and case is ignored. For example, with the current SSID "Hood_AB12" and ssid "hood",
        // full mode gives false and partial mode (contains) gives true. A null ssid in partial
        // mode is compared as the text "null".
        var isConnected = wifiManager.connectionInfo.ipAddress != 0 && ssidWithoutQuotes.isNotEmpty() &&
                (providedFullSSID && ssidWithoutQuotes.equals(providedSSidWithoutQuotes, ignoreCase = true) || !providedFullSSID && ssidWithoutQuotes.contains(providedSSidWithoutQuotes.toString(),true))
        Timber.d("isCurrentlyConnectedTo $ssid  --> $isConnected (currentlyConnectedSSID=$ssidWithoutQuotes IpAddress=${AndroidUtil.getFormattedIpAddress(wifiManager.connectionInfo.ipAddress)})")
        return isConnected
    }

    fun isCurrentlyConnectedToAnother(wifiManager: WifiManager, ssid: String?): Boolean {
        val ssidWithoutQuotes =  AndroidUtil.removeSsidQuotes(wifiManager.connectionInfo.ssid)
        val providedSSidWithoutQuotes = if(ssid != null ) AndroidUtil.removeSsidQuotes(ssid) else null
        // True when the device is on some network whose SSID does not contain the given one,
        // ignoring case. For example, with the current SSID "Home" and ssid "Hood", the result is
        // true.
        var isConnected = wifiManager.connectionInfo.ipAddress != 0 && ssidWithoutQuotes.isNotEmpty() &&
                ssidWithoutQuotes.contains(providedSSidWithoutQuotes.toString(),true).not()
        Timber.d("isCurrentlyConnectedToAnother $ssid  --> $isConnected (currentlyConnectedSSID=$ssidWithoutQuotes IpAddress=${AndroidUtil.getFormattedIpAddress(wifiManager.connectionInfo.ipAddress)})")
        return isConnected
    }
}
