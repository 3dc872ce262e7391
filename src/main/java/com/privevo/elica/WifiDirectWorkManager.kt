/*
 * Runs as a background job that reads a directly connected hood's configuration and posts local
 * notifications for filter maintenance and poor air quality. doWork collects the configuration
 * flow, parses its payload and looks up the device by cuid in the local database. If filter alerts
 * are on, it checks the installed filters. It then collects the direct status flow, pushes the
 * resulting data model to ApplianceLiveData, and checks air quality if that alert is on.
 * Shared-preference timestamps, written only after a notification is posted, limit filter checks
 * to once every 24 hours and air quality checks to once every 4 hours.
 */
package com.privevo.elica

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.network.model.Action
import com.privevo.elica.network.model.ActionType
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterStatus
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.Params
import com.privevo.elica.network.model.PushId
import com.privevo.elica.pushnotification.LocalPushNotificationService
import com.privevo.elica.repository.DirectConnectionRepository
import com.privevo.elica.repository.FiltersRepoInterface
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.elica.ui.pdp.snap.util.AirQualityStatus
import com.privevo.mqtt.ApplianceLiveData
import com.privevo.network.JacksonJsonConverter
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * Hilt builds this worker: WorkManager supplies the context and parameters as assisted arguments,
 * and the repositories, DAO, notification service and live-data holder come from the dependency
 * graph.
 */
@HiltWorker
class WifiDirectWorkManager @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val directConnectionRepository: DirectConnectionRepository,
    private val filtersRepo: FiltersRepoInterface,
    private val deviceDao: DeviceDao,
    private val localPushNotificationService: LocalPushNotificationService,
    private val applianceLiveData: ApplianceLiveData,
    private val sharedPreferencesRepo: SharedPreferencesRepoInterface
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val NOTIFICATION_PERIODIC_UNIQUE_WORK = "NOTIFICATION_PERIODIC_UNIQUE_WORK"
    }

    /**
     * Suspends while the configuration flow is collected, and the nested filter and status flows
     * inside it. It returns success once that collection ends. Failure is returned only when an
     * exception escapes collection; parse errors are caught earlier and do not count.
     */
    override suspend fun doWork(): Result {
        return try {
            val getConfigurationFile = directConnectionRepository.getConfigurationFile(applicationContext)
            // collectLatest cancels the block still running for an older configuration when a
            // newer one arrives, so only the latest configuration finishes its checks.
            getConfigurationFile.collectLatest { config ->
                when (config.status) {
                    Resource.Status.SUCCESS -> {
                        Timber.d("getConfigurationFile SUCCESS ${config.data}")
                        // Map config.data to a DeviceDirectConfiguration object

                        val deviceDirectConfiguration = try {
                            val jsonConverter = JacksonJsonConverter()
                            jsonConverter.fromJson(config.data?.payload ?: "", DeviceDirectConfiguration::class.java)
                        } catch (e: Exception) {
                            Timber.e(e)
                            null
                        }

                        // return@collectLatest leaves only the handling of this emission; doWork
                        // keeps collecting and still returns success afterwards.
                        if (deviceDirectConfiguration == null) return@collectLatest

                        // cuid id
                        val cuid = config.data?.cuid ?: ""
                        // Get device from cuid
                        val directDevice = deviceDao.getByCuid(cuid)
                        Timber.d("directDevice $directDevice")
                        // A configuration whose cuid is missing is looked up as the empty string.
                        // A cuid with no stored device stops here, before any filter or status
                        // request.
                        if (directDevice == null) return@collectLatest

                        // if devices configuration notifications are no longer enabled from the API, personalized notifications in app are no longer displayed
                        if (
                            deviceDirectConfiguration.airQualityAlert == false &&
                            deviceDirectConfiguration.filterEfficiencyAlert == false
                        ) {
                            // Stops only when both flags are explicitly false. A null flag is not
                            // false, so a configuration with one flag null and the other false
                            // still moves on to the status request.
                            return@collectLatest
                        }

                        // If filterEfficiencyAlert is enabled, get the filters from the API and show the notification
                        if (
                            deviceDirectConfiguration.filterEfficiencyAlert == true &&
                            shouldShowNotificationForFilters(sharedPreferencesRepo.getFilterTimeStampNotificationShown())
                        ) {
                            //Get installed filters
                            filtersRepo.getInstalledFilters(directDevice.id, null).collectLatest { installedFilters ->
                                Timber.d("getInstalledFilters: $installedFilters")
                                // Only the data of each emitted resource is passed, whatever its
                                // status. Null data leaves both filters unset, so no filter
                                // notification is sent.
                                manageFilterStatusNotification(directDevice, installedFilters.data, applicationContext)

                            }

                        }

                        //Get device status (for dataModel)
                        directConnectionRepository.getDirectStatus(applicationContext).collectLatest { directStatus ->
                            when(directStatus.status) {
                                Resource.Status.SUCCESS -> {
                                    Timber.d("getDirectStatus SUCCESS ${directStatus.data}")
                                    // Keys each status entry by its refId as text, with refValue
                                    // as the value. For example, entries with refId 5 / value 3
                                    // and refId 7 / value 1 give {"5"=3, "7"=1}. If a refId
                                    // repeats, the later entry wins. A missing payload gives null.
                                    val dataModel: HashMap<String, Int>? = directStatus.data?.payload?.associateBy({ it.refId.toString() }, { it.refValue }) as HashMap<String, Int>?
                                    if (config.data?.cuid == directDevice.id && !dataModel.isNullOrEmpty()) {
                                        // The live status is published only when the
                                        // configuration's cuid equals the stored device id and the
                                        // data model has at least one entry.
                                        applianceLiveData.setStatus(directDevice.id, directDevice.connected, dataModel)
                                    }

                                    // If airQualityAlert is enabled, get the current air quality status and show the notification if necessary
                                    if (deviceDirectConfiguration.airQualityAlert == true) {

                                        // Get last timestamp
                                        val lastTimestamp: Long = sharedPreferencesRepo.getAirQualityTimeStampNotificationShown()

                                        // Check if air quality notification should be shown
                                        if (shouldShowNotificationForAirQuality(lastTimestamp)) {

                                            //Get air quality current value
                                            val airQualityCurrentValue: Int? = dataModel?.get(HoodAttributes.IAQ.intValue().toString())

                                            // The IAQ attribute code, as text, is the key into the
                                            // data model. A missing key or a null model gives
                                            // null, which manageAirQualityNotification ignores.
                                            manageAirQualityNotification(directDevice, airQualityCurrentValue, applicationContext)
                                        }
                                    }
                                }
                                Resource.Status.ERROR -> Timber.d("getConfigurationFile ERROR ${config.errorBody}")
                                else -> {}
                            }

                        }

                    }
                    Resource.Status.ERROR -> Timber.d("getDirectStatus ERROR ${config.errorBody}")
                    else -> {}
                }
            }
            Result.success()
        } catch (e: Exception) {
            Timber.d(e)
            Result.failure()
        }
    }

    /**
     * Posts one air quality notification when the value equals the BAD or VERY_BAD status code. It
     * then records the current time, which starts the 4-hour wait checked by
     * shouldShowNotificationForAirQuality.
     */
    private fun manageAirQualityNotification(directDevice: Device?, airQualityCurrentValue: Int?, context: Context) {

        // If air quality is bad or very bad continue
        if (directDevice == null) return
        // A null value matches neither status code, so it returns here without posting or saving a
        // timestamp.
        if (airQualityCurrentValue != AirQualityStatus.BAD.status && airQualityCurrentValue != AirQualityStatus.VERY_BAD.status) return

        // Show correct notification message according to the air quality status
        val notificationBody = if (airQualityCurrentValue == AirQualityStatus.BAD.status) {
            context.resources.getString(R.string.air_quality_bad_notification_body)
        } else {
            context.resources.getString(R.string.air_quality_very_bad_notification_body)
        }

        // Uses the fixed notification id 1 and passes the device id in the params for the refresh
        // action.
        localPushNotificationService.sendNotification(
            context = applicationContext,
            channelId = "air_quality_local_notification_channel",
            pushId = PushId.AIR_QUALITY,
            title = context.resources.getString(R.string.air_quality_notification_title),
            contentText = notificationBody,
            actions = arrayListOf(
                Action(
                    label = context.resources.getString(R.string.air_quality_refresh_action),
                    type = ActionType.AUTO_FAN_AIR_QUALITY
                ),
            ),
            params = Params(
                deviceId = directDevice.id
            ),
            notificationId = 1
        )

        // Save timestamp in sharedPreferences
        sharedPreferencesRepo.saveAirQualityTimeStampNotificationShown(System.currentTimeMillis())
    }

    /**
     * Sorts the list into one grease filter and one charcoal filter. Any type other than GREASE
     * counts as charcoal, and when several filters share a slot the last one in the list is kept.
     * Grease and charcoal are checked separately, so one call can post two notifications. Each one
     * saves the filter timestamp again.
     */
    private fun manageFilterStatusNotification(directDevice: Device?, it: List<Filter>?, context: Context) {
        // Search grease filter and charcoal filter
        var greaseFilter: Filter? = null
        var charcoalFilter: Filter? = null
        it?.forEach { filter ->
            if (filter.type == FilterType.GREASE) {
                greaseFilter = filter
            } else {
                charcoalFilter = filter
            }
        }

        // Check grease filter status
        val greaseFilterStatus = greaseFilter?.status
        // Only NEEDS_CLEAN on the grease filter triggers a notification; any other grease status
        // posts nothing.
        if (greaseFilterStatus == FilterStatus.NEEDS_CLEAN) {
            val pushNotificationBody = context.resources.getString(R.string.filter_to_be_cleaned_notification_body)
            localPushNotificationService.sendNotification(
                context = applicationContext,
                channelId = "FILTER_LOCAL_CHANNEL_ID",
                pushId = PushId.CLEAN_GREASE_FILTER,
                title = context.resources.getString(R.string.filter_efficiency_notification_title),
                contentText = pushNotificationBody,
                actions = arrayListOf(
                    Action(
                        label = context.resources.getString(R.string.reset_filter),
                        type = ActionType.TO_BE_CLEAN
                    ),
                ),
                params = Params(
                    deviceId = directDevice?.id ?: "",
                    filterId = greaseFilter?.filterId.toString()
                ),
                notificationId = 2
            )

            // Save timestamp in sharedPreferences
            sharedPreferencesRepo.saveFilterTimeStampNotificationShown(System.currentTimeMillis())
        }

        // Check charcoal filter status
        val charcoalFilterStatus = charcoalFilter?.status
        // MAX_SERVICE_LIFE is checked before NEEDS_CLEAN, so a charcoal filter gets at most one of
        // the two messages. Both messages share notification id 3.
        if (charcoalFilterStatus == FilterStatus.MAX_SERVICE_LIFE) {
            val pushNotificationBody = context.resources.getString(R.string.filter_to_be_replaced_notification_body)
            localPushNotificationService.sendNotification(
                context = applicationContext,
                channelId = "FILTER_LOCAL_CHANNEL_ID",
                pushId = PushId.REPLACE_CHARCOAL_FILTER,
                title = context.resources.getString(R.string.filter_efficiency_notification_title),
                contentText = pushNotificationBody,
                actions = arrayListOf(
                    Action(
                        label = context.resources.getString(R.string.replace_filter),
                        type = ActionType.TO_BE_REPLACE
                    ),
                ),
                params = Params(
                    deviceId = directDevice?.id ?: "",
                    filterId = charcoalFilter?.filterId.toString()
                ),
                notificationId = 3
            )

            // Save timestamp in sharedPreferences
            sharedPreferencesRepo.saveFilterTimeStampNotificationShown(System.currentTimeMillis())
        } else if (charcoalFilterStatus == FilterStatus.NEEDS_CLEAN) {
            val pushNotificationBody = context.resources.getString(R.string.filter_to_be_reset_notification_body)
            localPushNotificationService.sendNotification(
                context = applicationContext,
                channelId = "FILTER_LOCAL_CHANNEL_ID",
                pushId = PushId.CLEAN_CHARCOAL_FILTER,
                title = context.resources.getString(R.string.filter_efficiency_notification_title),
                contentText = pushNotificationBody,
                actions = arrayListOf(
                    Action(
                        label = context.resources.getString(R.string.reset_filter),
                        type = ActionType.TO_BE_RESET
                    ),
                ),
                params = Params(
                    deviceId = directDevice?.id ?: "",
                    filterId = charcoalFilter?.filterId.toString()
                ),
                notificationId = 3
            )

            // Save timestamp in sharedPreferences
            sharedPreferencesRepo.saveFilterTimeStampNotificationShown(System.currentTimeMillis())
        }
    }

    /**
     * Returns true once at least 24 hours (86,400,000 ms) have passed since lastTimestamp, with
     * the boundary counted as passed. For example, a notification shown at 1,000,000 ms allows the
     * next check from 87,400,000 ms.
     */
    private fun shouldShowNotificationForFilters(lastTimestamp: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // Despite its name, this value is the earliest time a filter notification is allowed
        // again, not a time in the past.
        val twentyFourHoursAgo = lastTimestamp + 24L * 60 * 60 * 1000 // 24hrs in milliseconds
        return currentTime >= twentyFourHoursAgo
    }

    /**
     * Same comparison as the filter check, with a 4-hour window (14,400,000 ms). A notification
     * shown at 1,000,000 ms allows the next air quality check from 15,400,000 ms.
     */
    private fun shouldShowNotificationForAirQuality(lastTimestamp: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // Despite its name, this value is the time the 4-hour window ends, not the current time.
        val now = lastTimestamp + 4L * 60 * 60 * 1000 // 4hrs in milliseconds
        return currentTime >= now
    }
}
