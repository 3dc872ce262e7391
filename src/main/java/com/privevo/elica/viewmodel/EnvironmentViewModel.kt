/*
 * Loads one device for the room environment screen and offers lookups between room type and size
 * labels, numeric ids and their display entries. It can also send a new room configuration for
 * that device. setDevice must succeed first, because updateSnapEnvironment reads the device it
 * caches. Both methods relay the repository's loading, error and success states through their own
 * MediatorLiveData.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.model.SnapEnvironmentSize
import com.privevo.elica.model.SnapEnvironmentType
import com.privevo.elica.network.model.Configuration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.RoomSize
import com.privevo.elica.network.model.RoomType
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.ui.SnapUtil
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class EnvironmentViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val devicesRepository: DevicesRepoInterface,
) : ViewModel() {
    /**
     * This is filled only by a successful load, or by an update with a non-null body. Reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mDevice: Device

    val deviceLiveData = MediatorLiveData<Resource<Device>>()
    val updateDeviceLiveData = MediatorLiveData<Resource<RemoteResponse<Device>>>()


    fun setDevice(deviceId: String, shouldUpdate: Boolean = false) {
        val shareableLiveData = devicesRepository.getDevice(deviceId, shouldUpdate)
        // The source stays attached through loading and error emissions and is dropped on the
        // first success. Any later repository emissions for this call are therefore ignored.
        deviceLiveData.addSource(shareableLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    deviceLiveData.removeSource(shareableLiveData)
                    // Source callbacks run on the main thread, so the error and loading branches
                    // set the value directly. Success is posted instead, which applies it on a
                    // later main-thread pass.
                    deviceLiveData.postValue(Resource.success(it.data))
                    it.data?.let {
                        mDevice = it
                    }
                }

                Resource.Status.ERROR -> {
                    // A missing error body is replaced by a generic one, so observers always
                    // receive an error payload.
                    deviceLiveData.setValue(
                        Resource.error(
                            it.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                        )
                    )
                }

                else -> deviceLiveData.setValue(Resource.loading())
            }
        }
    }

    fun getRoomTypes(): ArrayList<SnapEnvironmentType> {
        return SnapUtil.roomTypesList(context)
    }

    fun getRoomSizes(): ArrayList<SnapEnvironmentSize> {
        return SnapUtil.roomSizesList(context)
    }

    fun getRoomTypeByName(itemSelected: String): RoomType? {
        // Labels are matched case-insensitively and the first hit wins, so "ABC" and "abc" resolve
        // alike. An unknown label yields null.
        for (item in getRoomTypes()) {
            if (item.label.equals(itemSelected, true)) {
                return item.roomType
            }
        }
        return null
    }

    fun getRoomSizeByName(itemSelected: String): RoomSize? {
        for (item in getRoomSizes()) {
            if (item.label.equals(itemSelected, true)) {
                return item.roomSize
            }
        }
        return null
    }

    fun getRoomTypeInfoById(roomTypeId: Int?): SnapEnvironmentType? {
        // A null id returns null at once. Otherwise the id is compared with each entry's RoomType
        // value in list order.
        roomTypeId ?: return null
        for (item in getRoomTypes()) {
            if (item.roomType.value == roomTypeId) {
                return item
            }
        }
        return null
    }

    fun getRoomSizeInfoById(roomSizeId: Int?): SnapEnvironmentSize? {
        roomSizeId ?: return null
        for (item in getRoomSizes()) {
            if (item.roomSize.value == roomSizeId) {
                return item
            }
        }
        return null
    }

    fun updateSnapEnvironment(roomType: RoomType, roomSize: RoomSize) {
        // The configuration carries the current epoch milliseconds together with the numeric
        // values of the chosen type and size.
        val snapConfiguration = Configuration(
            System.currentTimeMillis(),
            roomType.value, roomSize.value
        )
        // Id, time zone, type and name come from the cached device, so they reflect the last
        // successful load or update.
        val shareableLiveData = devicesRepository.updateSNAP(
            mDevice.id,
            mDevice.timeZone,
            mDevice.type,
            mDevice.name,
            snapConfiguration
        )
        updateDeviceLiveData.addSource(shareableLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    updateDeviceLiveData.removeSource(shareableLiveData)
                    val remoteSuccessResponse = it.data as? RemoteSuccessResponse<Device>
                    // Only a RemoteSuccessResponse with a body refreshes the cache. Other response
                    // kinds still count as success and are forwarded unchanged.
                    remoteSuccessResponse?.body?.let {
                        mDevice = it
                    }
                    updateDeviceLiveData.postValue(Resource.success(it.data))
                }

                Resource.Status.ERROR -> {
                    updateDeviceLiveData.setValue(
                        Resource.error(
                            it.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                        )
                    )
                }

                else -> updateDeviceLiveData.setValue(Resource.loading())
            }
        }
    }

}
