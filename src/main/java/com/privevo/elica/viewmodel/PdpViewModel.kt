/*
 * Holds the current state of one device as a map from lowercase attribute id to Attribute, built
 * from a JSON data model in assets and then updated from status values. parsingDataModel must run
 * first: it loads the model, adds the virtual fan timer attribute and seeds each attribute with
 * its default. updateStatus only changes ids already in the map. Every change posts the same map
 * instance on devicePictureLiveData, and subclasses supply device loading, commands and data-model
 * refresh.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.AndroidUtil
import com.privevo.elica.IoTUtils
import com.privevo.elica.MathUtils
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.HoodDataModel
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.ui.pdp.hood.util.getVirtualFanTimerAttr
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteErrorBody
import dagger.hilt.android.qualifiers.ApplicationContext

abstract class PdpViewModel(@param:ApplicationContext private val context: Context) : ViewModel() {
    /**
     * Keyed by lowercase attribute id. devicePicture exposes this same mutable map, not a copy.
     */
    protected val mDevicePicture = hashMapOf<String, Attribute>()
    val devicePicture: HashMap<String, Attribute>
        get() = mDevicePicture
    val devicePictureLiveData = MediatorLiveData<Resource<HashMap<String, Attribute>>>()

    protected val mLoadDeviceLiveData = MediatorLiveData<Resource<Device>>()
    val loadDeviceLD: LiveData<Resource<Device>>
        get() = mLoadDeviceLiveData

    /**
     * Public and typed as MediatorLiveData, so code outside this class can add sources or set
     * values.
     */
    val mCommandsLiveData = MediatorLiveData<Resource<CommandsResponsePayload>>()
    val commandsLD: MediatorLiveData<Resource<CommandsResponsePayload>>
        get() = mCommandsLiveData


    var mDevice: Device? = null

    abstract fun setDeviceId(deviceId: String)

    abstract fun sendCommand(commands: HashMap<String, Int>)
    abstract fun updateDataModel()

    private var hoodDataModel: HoodDataModel? = null

    /**
     * Null values are dropped, and each key is converted with MathUtils.intToHex and lowercased to
     * match the map; keys with no matching attribute are ignored. postValue lets this run off the
     * main thread.
     */
    fun updateStatus(statusMap: Map<String, Int?>) {
        statusMap.filter { it.value != null }.forEach { entry ->
            mDevicePicture[MathUtils.intToHex(entry.key).lowercase()]?.currentValue =
                entry.value
        }
        devicePictureLiveData.postValue(Resource.success(mDevicePicture))
    }

    fun parsingDataModel(dataModelIdx: Int?) {
        // A null index falls back to key 1 of IoTUtils.DATA_MODELS_MAP, and the looked-up value is
        // used as the asset file name.
        val jsonFileName = (IoTUtils.DATA_MODELS_MAP[dataModelIdx
            ?: 1]).toString()

        val hoodModel = JacksonJsonConverter().fromJson(
            AndroidUtil.getAssetsFile(
                context,
                jsonFileName
            ),
            HoodDataModel::class.java
        )

        // Appended before seeding, so the timer attribute gets a default and a map entry like the
        // model's own attributes.
        hoodModel.attributes = hoodModel.attributes + getVirtualFanTimerAttr()

        hoodDataModel = hoodModel

        initDevicePicture(hoodModel.attributes)
    }

    private fun initDevicePicture(dataModelAttributes: List<Attribute>) {
        // An existing entry with the same id is replaced and its current value reset to the
        // default. Ids that came only from an earlier model stay in the map.
        dataModelAttributes.forEach { attr ->
            attr.id = attr.id.lowercase()
            attr.currentValue = attr.defaultValue
            mDevicePicture[attr.id] = attr
        }

        devicePictureLiveData.postValue(Resource.success(mDevicePicture))
    }

    fun updateCommandsLD() {
        // Uses setValue, so it must be called on the main thread; the success carries no payload.
        mCommandsLiveData.value = Resource.success()
    }

    fun buildErrorBody(errorType: ErrorType): RemoteErrorBody {
        // The status is left null; the code holds the enum name.
        return RemoteErrorBody(null, errorType.toString())
    }

    enum class ErrorType {
        ACTUATOR_NOT_OPEN,
    }
}
