/*
 * Backs the product screen for the device held by the shared pdpViewModel, passing that device's
 * id and type to the repositories. Menu entries pair a localized label with a screen name, and
 * operating-mode guide flags are stored per device and mode in shared preferences. Commands and
 * timer changes are sent inside viewModelScope. Each repository stream is attached as a source to
 * an inherited mediator field, whose value becomes loading, success or error as statuses arrive.
 * Every device-dependent call does nothing, or returns null, when pdpViewModel has no current
 * device.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.SnapTimer
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.ui.widget.PresetButton
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class SnapViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val pdpViewModel: PdpViewModelImpl,
    private val sharedPreferences: SharedPreferencesRepoInterface,
    internal val devicesRepo: DevicesRepoInterface
) : SnapViewModel(context, pdpViewModel) {


    /**
     * Each value is a screen name kept as a plain string rather than a class reference, so the
     * compiler cannot catch a mismatch with the screen it names; list order is the display order.
     */
    override fun getProductSettingsList(): ArrayList<Selector> {
        return arrayListOf(
            Selector(
                context.getString(R.string.statistics),
                value = "StatisticsFragment"
            ),
            Selector(
                context.getString(R.string.product_settings),
                value = "SnapOperationSettingsActivity"
            ),
            Selector(
                context.getString(R.string.product_manual),
                value = "DownloadPdfFragment"
            ),
            Selector(
                context.getString(R.string.quick_guide),
                value = "QuickGuideFragment"
            ),
            Selector(
                context.getString(R.string.product_details),
                value = "ProductDetailsFragment"
            ),
            Selector(
                context.getString(R.string.contact_us),
                value = "ContactUsFragment"
            ),
        )
    }


    override fun saveReadSnapModeGuide(snapMode: Int) {

        // With no current device, or a device without an id, nothing is saved and no error is
        // raised.
        pdpViewModel.mDevice?.id?.let { deviceId ->
            sharedPreferences.saveSnapModeGuide(
                deviceId = deviceId,
                mode = snapMode
            )
        }
    }

    override fun getShowOperatingModeGuide(snapMode: Int): Int? {
        // Gives null when no device is selected, otherwise whatever the preferences repository
        // holds for this device and mode.
        return pdpViewModel.mDevice?.id?.let { deviceId ->
            sharedPreferences.getSnapModeGuide(deviceId, snapMode)
        }
    }

    /**
     * Drives both the mediator value and the button animation from one command stream, so the UI
     * state and the button stay in step.
     */
    override fun sendCommandsWithAnimation(commands: HashMap<String, Int>, button: PresetButton) {

        pdpViewModel.mDevice?.let { device ->
            viewModelScope.launch {
                devicesRepo.sendCommand(device.id, device.type, commands).asLiveData().run {
                    // The source is detached on SUCCESS, so later emissions from the same stream
                    // no longer change the value or the button.
                    mCommandsWithAnimationLiveData.addSource(this) { resource ->
                        when (resource.status) {
                            Resource.Status.SUCCESS -> {
                                mCommandsWithAnimationLiveData.removeSource(this)
                                // Anything other than a successful response counts as a generic error
                                val body = (resource.data as? RemoteSuccessResponse)?.body as CommandsResponsePayload?
                                mCommandsWithAnimationLiveData.value =
                                    body?.let { payload ->
                                        Resource.success(payload)
                                    } ?: run {
                                        Resource.error(RemoteErrorBody.getGenericErrorBody())
                                    }
                                // The animation result follows the payload, not the status: a
                                // SUCCESS whose body is missing or not a CommandsResponsePayload
                                // ends as a failed animation.
                                if (body != null) {
                                    button.finalizeBtnAnimation(result = true)
                                } else {
                                    button.finalizeBtnAnimation(result = false)
                                }
                            }
                            Resource.Status.ERROR -> {
                                // The repository's error body is passed on unchanged and the
                                // animation ends as failed.
                                mCommandsWithAnimationLiveData.value =
                                    Resource.error(resource.errorBody)
                                button.finalizeBtnAnimation(result = false)
                            }
                            else -> {
                                // Any other status, such as loading, shows loading and starts the
                                // button animation before a final result arrives.
                                mCommandsWithAnimationLiveData.value = Resource.loading()
                                button.startBtnAnimation()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null start or end is passed on to the repository unchanged.
     */
    override fun setSnapTimeInterval(startTime: String?, endTime: String?) {
        pdpViewModel.mDevice?.let { device ->
            viewModelScope.launch {
                SnapTimer(start = startTime, end = endTime).let { snapTimeInterval ->
                    devicesRepo.setSnapTimer(
                        device.id,
                        snapTimeInterval.start,
                        snapTimeInterval.end
                    ).let { snapRequestLiveData ->
                        mSnapTimeIntervalLiveData.addSource(snapRequestLiveData) { resource ->
                            Timber.d("Send SNAP timer interval whit status [${resource.status}]")

                            when (resource.status) {
                                Resource.Status.SUCCESS -> {
                                    mSnapTimeIntervalLiveData.removeSource(snapRequestLiveData)
                                    // The device is read again when the result arrives, so the
                                    // timer is stored on whichever device is current at that
                                    // moment. If there is none, only the LiveData is updated.
                                    pdpViewModel.mDevice?.let { device ->
                                        device.snapTimer = snapTimeInterval
                                    }
                                    mSnapTimeIntervalLiveData.value = Resource.success(
                                        snapTimeInterval
                                    )
                                }
                                Resource.Status.ERROR -> {
                                    // The source is detached on error too, so a failed request
                                    // stops updating the value.
                                    mSnapTimeIntervalLiveData.removeSource(snapRequestLiveData)
                                    mSnapTimeIntervalLiveData.value = Resource.error(
                                        resource.errorBody
                                    )
                                }

                                else -> mSnapTimeIntervalLiveData.value = Resource.loading()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getSnapTimeInterval(): SnapTimer? {
        // Returns the timer cached on the device, which setSnapTimeInterval updates only after a
        // successful response.
        return pdpViewModel.mDevice?.snapTimer
    }
}
