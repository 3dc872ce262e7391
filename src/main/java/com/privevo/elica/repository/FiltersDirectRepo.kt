/*
 * Serves hood filter data for a device reached over direct Wi‑Fi by reading and editing the device
 * configuration object held by the session manager, or fetched from the device when the session
 * holds none. Two catalogs, installable filters and the product list, are read once at
 * construction and drive purchasable filter lists, installation types and the replaceable and
 * resettable flags. Every write follows one pattern: find the matching FilterDirect, remove it,
 * add a rebuilt copy, serialize the whole configuration with Jackson and send it with
 * saveConfigurationFile. Most operations run as flows on Dispatchers.IO that emit loading first,
 * then success or error. Filter status joins the level value on the DAO device row with the
 * attribute range from the device data model and the catalog's lifetime and reset limits.
 */
package com.privevo.elica.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.IoTUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.iot.hood.DirectPayload
import com.privevo.elica.model.ProductsList
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterDirect
import com.privevo.elica.network.model.FilterStatus
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.InstallableFilter
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.model.PresetDirect
import com.privevo.elica.network.model.Range
import com.privevo.elica.network.service.FiltersService.FiltersInfoResponsePayload
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.joda.time.DateTime
import org.joda.time.Months
import timber.log.Timber

/**
 * All device traffic goes through the inherited saveConfigurationFile, getConfigurationFile and
 * sendDirectCommand calls, each given the same server configuration, the session's HTTPS flag and
 * the context.
 */
class FiltersDirectRepo @Inject constructor(
    private val iotServerConfiguration: IotServerConfiguration,
    private val sessionManager: SessionManager,
    private val context: Context,
    internal val deviceDao: DeviceDao,
    private val sharedPreferencesRepo: SharedPreferencesRepoInterface
) : BaseDirectWifiRepository(), FiltersRepoInterface {

    /**
     * A null list, for example when the read returns null, makes every model lookup below return
     * null, so no filter counts as replaceable and only grease filters count as resettable.
     */
    var installableFilters: List<InstallableFilter>? = null
    /**
     * Searched only by getInstallationTypes; null leaves every prf without installation types.
     */
    var productsList: ProductsList? = null

    /**
     * Both catalogs are read synchronously while the repository is being built and stay as loaded
     * unless a caller assigns these public vars.
     */
    init {
        installableFilters = IoTUtils.readDirectInstallableFilters(context)?.installableFilters
        productsList = IoTUtils.readAvailableProductsList(context)
    }

    /**
     * Walks category, then family, then variant, using the same prf test at every level, so the
     * category and family chosen are the ones that hold the first matching variant. Example: if
     * prf "A" sits only in family F of the second category, the search picks that category, then
     * F, then the variant. A null prf matches only variants whose prf is also null. Returns null
     * when nothing matches.
     */
    private fun getInstallationTypes(prf: String?): List<InstallationType>? {
        val category =
            productsList?.categories?.find {
                // Comparing with true turns the null that any gives on a missing list into false.
                it.families?.any { fa -> fa.variants?.any { v -> v.prf == prf } == true } == true
            }
        val family =
            category?.families?.find { fa -> fa.variants?.any { v -> v.prf == prf } == true }
        val variant = family?.variants?.find { v -> v.prf == prf }
        return variant?.installationTypes
    }

    /**
     * Builds the payload locally from the catalogs and resource strings, with no device or network
     * call, and hands it back through a MutableLiveData.
     */
    override fun getFiltersInfo(
        deviceId: String,
        prf: String?
    ): LiveData<Resource<RemoteResponse<FiltersInfoResponsePayload>>> {
        val result = MutableLiveData<Resource<RemoteResponse<FiltersInfoResponsePayload>>>()
        val filtersInfoResponsePayload: FiltersInfoResponsePayload

        // Keeps catalog filters whose supportedIn contains this prf; a null catalog gives null, so
        // the purchasable list stays empty.
        val installableFiltersForPrf = installableFilters?.filter { prf in it.supportedIn }
        val installationTypes = getInstallationTypes(prf)

        val purchasableFilters = mutableListOf<PurchasableFilter>()
        // The name and description depend only on isResettable, and the description string is
        // formatted with the filter lifetime. The image path comes from the id: id "X1" gives
        // "filters/images/X1.jpg".
        installableFiltersForPrf?.forEach { filter ->
            purchasableFilters.add(
                PurchasableFilter(
                    id = filter.id,
                    name = if (filter.isResettable) {
                        context.resources.getString(R.string.resettable_charcoal_filter_name)
                    } else {
                        context.resources.getString(R.string.charcoal_filter_name)
                    },
                    description = if (filter.isResettable) {
                        context.resources.getString(
                            R.string.resettable_charcoal_filter_description,
                            filter.lifetime
                        )
                    } else {
                        context.resources.getString(
                            R.string.charcoal_filter_description,
                            filter.lifetime
                        )
                    },
                    image = "filters/images/${filter.id}.jpg"
                )
            )
        }
        // A missing installation type list becomes an empty list, so the payload never carries
        // null there.
        filtersInfoResponsePayload = FiltersInfoResponsePayload(
            installationTypes = installationTypes ?: emptyList(),
            installableFilters = purchasableFilters
        )
        // postValue may be called off the main thread, but observers receive the value later, not
        // before this method returns.
        result.postValue(Resource.success(RemoteSuccessResponse(filtersInfoResponsePayload)))

        return result
    }

    /**
     * Records the chosen installation in the configuration, adds a preset and, for a configuration
     * with an empty filter list, new filters; then saves it and runs UpdateFilterInfoHandler on
     * the installed filters. Emits loading, then success or error, as LiveData.
     */
    override fun updateFilterInfo(
        deviceId: String,
        installationType: InstallationType,
        filter: PurchasableFilter?,
        installationDate: Long,
        notificationEnabled: Boolean,
        notificationThreshold: Int?
    ): LiveData<Resource<RemoteResponse<Device>>> =
        flow {
            emit(Resource.loading())

            // Every edit below goes to the object the session manager returns; when it is null,
            // each safe call skips its edit and the null is still serialized and saved.
            val currentConfigurationFile = sessionManager.configurationFile

            currentConfigurationFile?.filterInstallationType = installationType

            // The preset id is the current time in whole seconds; its name and data model entries
            // are fixed.
            val preset = PresetDirect(
                id = System.currentTimeMillis() / 1000,
                device = deviceId,
                name = "Silent",
                custom = false,
                dataModel = hashMapOf("110" to 1, "71" to 1, "64" to 1)
            )
            // Only a FILTERING installation gets a grease filter, matched by enum name. Its id is
            // one less than the second filter's, so the two ids differ even within one second: at
            // 5,000 ms the grease filter gets 4 and the other gets 5.
            val grease: FilterDirect? = if (installationType.name == InstallationType.FILTERING.name) {
                FilterDirect(
                    filterId = (System.currentTimeMillis() / 1000) - 1,
                    type = FilterType.GREASE,
                    saturationAlertsEnabled = notificationEnabled,
                    installationDate = DateTime(installationDate).toLocalDateTime().toString(),
                    saturationAlertsThreshold = notificationThreshold,
                    lastReset = DateTime(installationDate).toLocalDateTime().toString()
                )
            } else {
                null
            }
            // Typed GREASE for an EXTRACTOR installation and CHARCOAL otherwise, so EXTRACTOR
            // yields one grease entry, FILTERING yields a grease and a charcoal entry, and other
            // types yield one charcoal entry. Both dates are the given epoch milliseconds as a
            // local date-time string.
            val charcoal = FilterDirect(
                filterId = System.currentTimeMillis() / 1000,
                type = if (installationType.name == InstallationType.EXTRACTOR.name) FilterType.GREASE else FilterType.CHARCOAL,
                saturationAlertsEnabled = notificationEnabled,
                installationDate = DateTime(installationDate).toLocalDateTime().toString(),
                saturationAlertsThreshold = notificationThreshold,
                model = filter?.id,
                lastReset = DateTime(installationDate).toLocalDateTime().toString()
            )
            val currentFilters = currentConfigurationFile?.filters
            // Filters are added only when none exist, so a configuration that already has filters
            // keeps them unchanged; when the list itself is null, the adds below do nothing.
            if (currentFilters.isNullOrEmpty()) {
                grease?.let {
                    currentConfigurationFile?.filters?.add(it)
                }
                currentConfigurationFile?.filters?.add(charcoal)
            }
            // Added on every call, so repeating this method adds one more preset each time.
            currentConfigurationFile?.presets?.add(preset)
            val jsonConverter = JacksonJsonConverter()
            // The whole configuration, not only the changed parts, is serialized and saved.
            val response = saveConfigurationFile(
                iotServerConfiguration,
                jsonConverter.toJson(currentConfigurationFile),
                sessionManager.useHttpsProtocol,
                context
            )
            if (response is Result.Success) {
                // The cuid from the save response finds the local device row; a null cuid searches
                // with an empty string.
                val macAddress = response.data.cuid
                val currentDevice = deviceDao.getByCuid(macAddress ?: "")
                if (currentDevice != null) {
                    // getInstalledFilters reads the session configuration, so the handler sees the
                    // filters just added; it runs for each furnished emission. The success emitted
                    // afterwards carries a Device built from deviceId with type "Hood" and
                    // dataModelIdx 0, not the DAO row.
                    getInstalledFilters(currentDevice.id, null).collectLatest { installedFiltersRes ->
                        if (installedFiltersRes.isFournished()) {
                            UpdateFilterInfoHandler(
                                currentDevice,
                                this@FiltersDirectRepo
                            )(installedFiltersRes)
                        }
                    }
                }
                emit(Resource.success(RemoteSuccessResponse(Device(id = deviceId, type = "Hood", dataModelIdx = 0))))
            } else {
                emit(Resource.error())
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Uses the session configuration when present; otherwise fetches it from the device and
     * forwards fetch errors. No loading state is emitted, and a fetched configuration is not
     * stored in the session here.
     */
    override suspend fun getInstalledFilters(
        deviceId: String,
        shouldUpdate: Boolean?
    ): Flow<Resource<List<Filter>>> =
        flow<Resource<List<Filter>>> {
            val filters = mutableListOf<Filter>()
            val currentConfigurationFile = sessionManager.configurationFile
            if (currentConfigurationFile != null) {
                filters.addAll(createFilterList(currentConfigurationFile))
                emit(Resource.success(filters))
            } else {
                getConfigurationFile().collectLatest {
                    when {
                        it.isFournished() -> {
                            // Relies on a furnished resource carrying non-null data; a null there
                            // would throw.
                            filters.addAll(createFilterList(it.data!!))
                            emit(Resource.success(filters))
                        }

                        it.isError() -> {
                            emit(Resource.error(it.errorBody))
                        }
                    }
                }
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Maps each stored FilterDirect to a Filter; a null filter list gives an empty list. A missing
     * alerts flag becomes false and a missing date an empty string. Suspending because status
     * reads the DAO. Only grease filters get the cleaning document path.
     */
    override suspend fun createFilterList(configurationFile: DeviceDirectConfiguration): List<Filter> {
        val filters = mutableListOf<Filter>()
        configurationFile.filters?.forEach {
            filters.add(
                Filter(
                    filterId = it.filterId,
                    type = it.type,
                    saturationAlertsEnabled = it.saturationAlertsEnabled ?: false,
                    installationDate = it.installationDate ?: "",
                    saturationAlertsThreshold = it.saturationAlertsThreshold,
                    model = it.model,
                    status = getFilterStatus(it),
                    isResettable = isFilterResettable(it),
                    isReplaceable = isFilterReplaceable(it),
                    lastReset = it.lastReset,
                    howToCleanURL = if (it.type == FilterType.GREASE) "filters/documents/how_to_clean_grease.pdf" else null
                )
            )
        }
        return filters
    }

    /**
     * Starts at WORK_PERFECTLY and becomes NEEDS_CLEAN when the range maximum minus the stored
     * level is at or below the alert threshold. Example: maximum 100, level 85, threshold 20 gives
     * 15, so NEEDS_CLEAN; level 50 gives 50, so it stays WORK_PERFECTLY. Only a filter that needs
     * cleaning is then checked against its service life.
     */
    private suspend fun getFilterStatus(filter: FilterDirect?): FilterStatus {
        val currentConfigurationFile = sessionManager.configurationFile
        // The device row is found by configuration id, else the stored product cuid; if both are
        // null the lookup uses an empty string.
        val currentDeviceId = currentConfigurationFile?.id ?: sharedPreferencesRepo.getProductCuid()

        val device = deviceDao.getByCuid(currentDeviceId ?: "")
        var status = FilterStatus.WORK_PERFECTLY
        // Catalog entry for this filter's model, the source of the lifetime and reset limits
        // below.
        val installableFilter = installableFilters?.firstOrNull { it.id == filter?.model }

        // Grease filters read the grease level attribute; every other type, null included, reads
        // the charcoal one. The data model map is keyed by the attribute's int value as a string,
        // while the range is found by the attribute key.
        val filterLevelAttributeId =
            (if (filter?.type == FilterType.GREASE) HoodAttributes.GREASE_FILTER_LEV.intValue() else HoodAttributes.CHARCOAL_FILTER_LEV.intValue())
        val filterLevel: Int? = device?.dataModel?.get(filterLevelAttributeId.toString())
        val deviceDataModel =
            IoTUtils.readDeviceDataModel(context, device?.dataModelIdx)
        val filterLevelRange: Range? = deviceDataModel
            ?.attributes?.find {
                it.id == (if (filter?.type == FilterType.GREASE) HoodAttributes.GREASE_FILTER_LEV.key else HoodAttributes.CHARCOAL_FILTER_LEV.key)
            }?.range
        // A missing range gives 0, and a missing level counts as 0, so the value equals the range
        // maximum.
        val filterUsagePercentage = if (filter != null && filterLevelRange != null) {
            filterLevelRange.maxValue - (filterLevel ?: 0)
        } else {
            0
        }

        // A missing threshold counts as 0, so with no range the result 0 still meets it and the
        // filter is NEEDS_CLEAN.
        val saturationAlertsThreshold = filter?.saturationAlertsThreshold ?: 0

        if (filterUsagePercentage <= saturationAlertsThreshold) {
            status = FilterStatus.NEEDS_CLEAN
        }
        // The service life is only checked for filters that already need cleaning
        if (status == FilterStatus.WORK_PERFECTLY) {
            return status
        }
        // Only filters that isFilterReplaceable accepts and that have an installation date reach
        // the life check; whole months are counted from that date to now.
        if (isFilterReplaceable(filter) && filter?.installationDate != null) {
            val monthsFromInstallationDate = Months.monthsBetween(
                DateTime(filter.installationDate),
                DateTime.now()
            ).months

            val maxInstallationTimeMonths = installableFilter?.lifetime ?: 0
            val maxResetCount = installableFilter?.maxReset ?: 0

            // && binds tighter than ||, so either test alone ends the life: lifetime 6 and 7
            // months installed, or maxReset 3 and resetCount 3. A null resetCount skips the reset
            // test; a missing lifetime counts as 0 months.
            if (monthsFromInstallationDate > maxInstallationTimeMonths || filter.resetCount != null && (filter.resetCount
                    ?: 0) >= maxResetCount
            ) {
                status = FilterStatus.MAX_SERVICE_LIFE
                return status
            }
        }

        return status
    }

    /**
     * Grease filters are never replaceable; other types need a catalog entry for their model
     * marked replaceable.
     */
    private fun isFilterReplaceable(filter: FilterDirect?): Boolean {
        val installableFilter = installableFilters?.firstOrNull { it.id == filter?.model }
        return filter?.type != FilterType.GREASE && installableFilter != null && installableFilter.isReplaceable
    }

    /**
     * Grease filters are always resettable; other types follow their catalog entry, and an unknown
     * model gives false.
     */
    private fun isFilterResettable(filter: FilterDirect?): Boolean {
        val installableFilter = installableFilters?.firstOrNull { it.id == filter?.model }
        return filter?.type == FilterType.GREASE || (installableFilter?.isResettable ?: false)
    }

    /**
     * Replaces the entry with this id by one carrying the new model, the given date as both
     * installation and last reset, and resetCount 0, keeping type and alert settings. Emits
     * loading, then success or error.
     */
    override fun replaceFilter(
        deviceId: String,
        filterId: Long,
        filterModel: String,
        installationDate: Long
    ): Flow<Resource<RemoteResponse<Filter>>> =
        flow {
            emit(Resource.loading())

            var filtersConfig: DeviceDirectConfiguration? = null

            val currentConfigurationFile = sessionManager.configurationFile

            if (currentConfigurationFile != null) {
                filtersConfig = currentConfigurationFile
            } else {
                // A configuration fetched here is edited and saved but not stored in the session.
                // If the fetch yields nothing, the configuration stays null and that null is
                // serialized.
                getConfigurationFile().collectLatest {
                    if (it.isFournished()) {
                        filtersConfig = it.data
                    }
                }
            }

            // When no entry has this id, nothing is removed and the added entry gets id 0 and a
            // null type.
            val currentFilter = filtersConfig?.filters?.find { it.filterId == filterId }

            if (currentFilter != null) {
                filtersConfig?.filters?.remove(currentFilter)
            }

            filtersConfig?.filters?.add(
                FilterDirect(
                    filterId = currentFilter?.filterId ?: 0,
                    type = currentFilter?.type,
                    saturationAlertsEnabled = currentFilter?.saturationAlertsEnabled,
                    installationDate = DateTime(
                        installationDate
                    ).toLocalDateTime().toString(),
                    saturationAlertsThreshold = currentFilter?.saturationAlertsThreshold,
                    model = filterModel,
                    lastReset = DateTime(installationDate).toLocalDateTime().toString(),
                    resetCount = 0
                )
            )

            val jsonConverter = JacksonJsonConverter()
            val response = saveConfigurationFile(
                iotServerConfiguration,
                jsonConverter.toJson(filtersConfig),
                sessionManager.useHttpsProtocol,
                context
            )
            // The returned Filter is built from the inputs and the old entry, not read back from
            // the device.
            if (response is Result.Success) {
                emit(
                    Resource.success(
                        RemoteSuccessResponse(
                            Filter(
                                filterId = currentFilter?.filterId ?: 0,
                                type = currentFilter?.type,
                                installationDate = DateTime(
                                    installationDate
                                ).toLocalDateTime().toString(),
                                model = filterModel,
                                saturationAlertsEnabled = currentFilter?.saturationAlertsEnabled
                                    ?: false,
                                saturationAlertsThreshold = currentFilter?.saturationAlertsThreshold,
                                lastReset = DateTime(installationDate).toLocalDateTime().toString()
                            )
                        )
                    )
                )
            } else {
                emit(Resource.error())
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Sends a command that zeroes the filter level on the hood, then rewrites the entry with the
     * current time as last reset and the reset count raised by one, and saves the configuration.
     * Emits loading, then success or an error carrying a message.
     */
    override fun resetFilter(deviceId: String, filterId: Long): Flow<Resource<RemoteResponse<Filter>>> =
        flow {
            emit(Resource.loading())

            var currentConfigurationFile: DeviceDirectConfiguration?
            var currentDirectFiltersConfig: FilterDirect? = null

            currentConfigurationFile = sessionManager.configurationFile
            val directFilters = currentConfigurationFile?.filters

            // The session copy is used only when it also has a filter list; otherwise the
            // configuration is fetched from the device.
            if (currentConfigurationFile != null && directFilters != null) {
                currentDirectFiltersConfig = directFilters.find { it.filterId == filterId }
            } else {
                getConfigurationFile().collectLatest {
                    if (it.isFournished()) {
                        currentConfigurationFile = it.data
                        currentDirectFiltersConfig =
                            it.data?.filters?.find { filter -> filter.filterId == filterId }
                    }
                }
            }

            // Ends the flow early, so collectors see only the loading state when the filter is
            // missing.
            if (currentDirectFiltersConfig == null) {
                return@flow
            }

            // The REMOTE_CMD entry with value 1 goes first, followed by the level attribute set to
            // 0.
            val payloadsList = mutableListOf(
                DirectPayload(
                    refId = HoodAttributes.REMOTE_CMD.intValue().toLong(),
                    refValue = 1
                ),
            )
            // Any type other than CHARCOAL, null included, resets the grease level.
            if (currentDirectFiltersConfig?.type == FilterType.CHARCOAL) {
                payloadsList.add(
                    DirectPayload(
                        refId = HoodAttributes.CHARCOAL_FILTER_LEV.intValue().toLong(),
                        refValue = 0
                    )
                )
            } else {
                payloadsList.add(
                    DirectPayload(
                        refId = HoodAttributes.GREASE_FILTER_LEV.intValue().toLong(),
                        refValue = 0
                    )
                )
            }
            // Exceptions from the command, the save or serialization all end in a single generic
            // error carrying the exception message.
            try {
                val sendDirectCommandResponse = sendDirectCommand(
                    command = "SET_COMMAND",
                    payload = payloadsList,
                    iotServerConfiguration = iotServerConfiguration,
                    secure = sessionManager.useHttpsProtocol,
                    context = context
                )

                when (sendDirectCommandResponse) {
                    is Result.Success -> {
                        // The session configuration is read again after the command and is the one
                        // edited and saved; the copy fetched earlier is used only when the session
                        // holds none.
                        currentConfigurationFile = sessionManager.configurationFile ?: currentConfigurationFile
                        // One timestamp, as a local date-time string, is shared by the saved entry
                        // and the returned Filter.
                        val resetTime = DateTime(DateTime.now()).toLocalDateTime().toString()
                        // The filter is looked up again because the configuration may have been
                        // re-read from the session above.
                        val filterToBeReset = currentConfigurationFile?.filters?.find { filter ->
                            filter.filterId == filterId
                        }
                        if (filterToBeReset != null) {
                            currentConfigurationFile?.filters?.remove(filterToBeReset)
                        }
                        // plus(1) on a null count stays null, so an entry with no count never gets
                        // one, and getFilterStatus then skips its reset limit for it.
                        currentConfigurationFile?.filters?.add(
                            FilterDirect(
                                filterId = filterToBeReset?.filterId ?: 0,
                                type = filterToBeReset?.type,
                                saturationAlertsEnabled = filterToBeReset?.saturationAlertsEnabled,
                                installationDate = filterToBeReset?.installationDate,
                                saturationAlertsThreshold = filterToBeReset?.saturationAlertsThreshold,
                                model = filterToBeReset?.model,
                                lastReset = resetTime,
                                resetCount = filterToBeReset?.resetCount?.plus(1)
                            )
                        )
                        val jsonConverter = JacksonJsonConverter()
                        when (val response =
                            saveConfigurationFile(
                                iotServerConfiguration = iotServerConfiguration,
                                payload = jsonConverter.toJson(
                                    currentConfigurationFile
                                ),
                                secure = sessionManager.useHttpsProtocol,
                                context = context
                            )
                        ) {
                            is Result.Success -> {
                                emit(
                                    Resource.success(
                                        RemoteSuccessResponse(
                                            Filter(
                                                filterId = filterToBeReset?.filterId ?: 0,
                                                type = filterToBeReset?.type,
                                                installationDate = filterToBeReset?.installationDate
                                                    ?: "",
                                                model = filterToBeReset?.model,
                                                saturationAlertsEnabled = filterToBeReset?.saturationAlertsEnabled
                                                    ?: false,
                                                saturationAlertsThreshold = filterToBeReset?.saturationAlertsThreshold,
                                                lastReset = resetTime
                                            )
                                        )
                                    )
                                )
                            }

                            else -> {
                                emit(Resource.error())
                            }
                        }
                    }

                    is Result.Error -> {
                        // A command error is turned into a generic error body holding the
                        // exception text.
                        emit(
                            Resource.error(
                                RemoteErrorBody.getGenericErrorBody(
                                    "Error during sendDirectCommand call: ${sendDirectCommandResponse.exception}"
                                )
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                emit(
                    Resource.error(
                        RemoteErrorBody.getGenericErrorBody(
                            "Exception during sendDirectCommand call: ${e.message}"
                        )
                    )
                )
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Stores new alert settings for one filter while copying its other fields. Only the session
     * configuration is used, with no fetch; when it is null the edits are skipped and null is
     * serialized and saved. Emits loading, then success or error, as LiveData.
     */
    override fun updateFilterPushNotificationInfo(
        deviceId: String,
        filterId: Long,
        saturationAlert: Boolean,
        efficiencyAlertPercentage: Int?
    ): LiveData<Resource<RemoteResponse<Filter>>> =
        flow {
            emit(Resource.loading())

            val currentConfigurationFile = sessionManager.configurationFile

            val currentFilterConfig =
                currentConfigurationFile?.filters?.find { it.filterId == filterId }

            // When no entry has this id, the added entry gets id 0 and null fields apart from the
            // two alert settings.
            if (currentFilterConfig != null) {
                currentConfigurationFile?.filters?.remove(currentFilterConfig)
            }

            currentConfigurationFile?.filters?.add(
                FilterDirect(
                    filterId = currentFilterConfig?.filterId ?: 0,
                    type = currentFilterConfig?.type,
                    saturationAlertsEnabled = saturationAlert,
                    installationDate = currentFilterConfig?.installationDate,
                    saturationAlertsThreshold = efficiencyAlertPercentage,
                    model = currentFilterConfig?.model,
                    lastReset = currentFilterConfig?.lastReset,
                    resetCount = currentFilterConfig?.resetCount
                )
            )
            // Only success is matched; every other result becomes an error without a body.
            val jsonConverter = JacksonJsonConverter()
            when (
                saveConfigurationFile(
                    iotServerConfiguration = iotServerConfiguration,
                    payload = jsonConverter.toJson(currentConfigurationFile),
                    secure = sessionManager.useHttpsProtocol,
                    context = context
                )
            ) {
                is Result.Success -> {
                    emit(
                        Resource.success(
                            RemoteSuccessResponse(
                                Filter(
                                    filterId = currentFilterConfig?.filterId ?: 0,
                                    type = currentFilterConfig?.type,
                                    installationDate = currentFilterConfig?.installationDate
                                        ?: "",
                                    model = currentFilterConfig?.model,
                                    lastReset = currentFilterConfig?.lastReset,
                                    saturationAlertsEnabled = saturationAlert,
                                    saturationAlertsThreshold = efficiencyAlertPercentage
                                )
                            )
                        )
                    )
                }

                else -> {
                    emit(Resource.error())
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Fetches and parses the configuration from the device. The call inside has named arguments
     * and so resolves to the inherited getConfigurationFile, not to this method.
     */
    private fun getConfigurationFile():
        Flow<Resource<DeviceDirectConfiguration>> =
        flow {
            try {
                when (
                    val response =
                        getConfigurationFile(
                            iotServerConfiguration = iotServerConfiguration,
                            secure = sessionManager.useHttpsProtocol,
                            context = context
                        )
                ) {
                    is Result.Error -> {
                        emit(
                            Resource.error(
                                RemoteErrorBody.getGenericErrorBody(
                                    "Error during getConfigurationFile call: ${response.exception}"
                                )
                            )
                        )
                    }

                    is Result.Success -> {
                        // A null payload ends the flow with no emission, so collectors get neither
                        // success nor error.
                        val payload = response.data.payload ?: return@flow
                        try {
                            val jsonConverter = JacksonJsonConverter()
                            // The payload is JSON text parsed by Jackson into
                            // DeviceDirectConfiguration.
                            val deviceDirectConfiguration =
                                jsonConverter.fromJson(
                                    payload,
                                    DeviceDirectConfiguration::class.java
                                )
                            emit(Resource.success(deviceDirectConfiguration))
                        } catch (e: Exception) {
                            // A parse failure is logged and turned into an error with no body.
                            Timber.e(e)
                            emit(Resource.error())
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the device call itself are logged and returned with the
                // exception text in the error body.
                Timber.e(e)
                emit(
                    Resource.error(
                        RemoteErrorBody.getGenericErrorBody(
                            "Exception during getConfigurationFile call: $e"
                        )
                    )
                )
            }
        }
}
