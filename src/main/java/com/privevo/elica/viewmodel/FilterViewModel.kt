/*
 * Holds the installed filters of one device and exposes them to the UI through MediatorLiveData
 * streams. Subclasses load the list and carry out reset and saturation-alert calls, writing into
 * the protected streams that the public getters return. The base class answers lookups and works
 * out a reset status from the cached list. The cache must be filled by getInstalledFilterList
 * first; until then lookups return null and the status is UNKNOWN_ERROR.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterStatus
import com.privevo.network.RemoteResponse
import dagger.hilt.android.qualifiers.ApplicationContext

abstract class FilterViewModel(@ApplicationContext private val context: Context) : ViewModel() {

    /**
     * Last loaded filter list. It starts empty, so getInstalledFilterInfo finds nothing until a
     * subclass assigns it.
     */
    protected var mDeviceFilters: List<Filter>? = listOf()
    protected var mFiltersLiveData = MediatorLiveData<Resource<List<Filter>>>()

    protected var mFilterEditSaturationLiveData =
        MediatorLiveData<Resource<RemoteResponse<Filter>>>()

    protected var mResetFilterLiveData =
        MediatorLiveData<Resource<RemoteResponse<Filter>>>()


    /**
     * Parcelled as the constant's name and restored with valueOf, so renaming a constant breaks
     * reading values parcelled under the old name.
     */
    enum class FilterResetStatus:Parcelable{
        REPLACEABLE,RESETTABLE,ALL,NONE,UNKNOWN_ERROR;
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {dest.writeString(name) }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterResetStatus> =
                object : Parcelable.Creator<FilterResetStatus> {
                    override fun createFromParcel(source: Parcel): FilterResetStatus {
                        // A missing string fails on !!, and a name that matches no constant makes
                        // valueOf throw IllegalArgumentException.
                        return valueOf(source.readString()!!)
                    }
                    override fun newArray(size: Int): Array<FilterResetStatus?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }


    abstract fun getInstalledFilterList(deviceId: String)

    /**
     * Linear scan over the cache that returns the first filter with a matching id, so if ids
     * repeat the earliest entry wins; a null cache also gives null.
     */
    fun getInstalledFilterInfo(filterId: Long): Filter? {
        val deviceFilters = mDeviceFilters ?: return null
        for (pos in deviceFilters) {
            if (pos.filterId == filterId) {
                return pos
            }
        }
        return null
    }

    val filtersLiveData: MediatorLiveData<Resource<List<Filter>>>
        get() = mFiltersLiveData

    val filterEditSaturationLiveData: MediatorLiveData<Resource<RemoteResponse<Filter>>>
        get() = mFilterEditSaturationLiveData

    val resetFilterLiveData: MediatorLiveData<Resource<RemoteResponse<Filter>>>
        get() = mResetFilterLiveData


    private val mFilterResetStatusLiveData =
        MediatorLiveData<Resource<FilterResetStatus>>()

    /**
     * Maps the two flags of the cached filter to one status: true/true gives ALL, true/false
     * REPLACEABLE, false/true RESETTABLE, false/false NONE, and an id with no cached filter gives
     * UNKNOWN_ERROR. postValue lets this run off the main thread, but observers see the result
     * only on a later main-thread pass.
     */
    fun setFilterResetStatus(filterId: Long) {
        var isReplaceable: Boolean? = null
        getInstalledFilterInfo(filterId)?.let {
            isReplaceable = it.isReplaceable
        }

        var isResettable: Boolean? = null
        getInstalledFilterInfo(filterId)?.let {
            isResettable = it.isResettable
        }

        // The locals are vars captured by lambdas, so Kotlin cannot smart-cast them after the null
        // check; that is why !! is repeated below.
        if(isReplaceable != null && isResettable != null) {
            if(isReplaceable!! && isResettable!!) {
                mFilterResetStatusLiveData.postValue(Resource.success(FilterResetStatus.ALL))
            } else if(isReplaceable!! && !isResettable!!) {
                mFilterResetStatusLiveData.postValue(Resource.success(FilterResetStatus.REPLACEABLE))
            } else if(!isReplaceable!! && isResettable!!) {
                mFilterResetStatusLiveData.postValue(Resource.success(FilterResetStatus.RESETTABLE))
            } else {
                mFilterResetStatusLiveData.postValue(Resource.success(FilterResetStatus.NONE))
            }
        } else {
            mFilterResetStatusLiveData.postValue(Resource.success(FilterResetStatus.UNKNOWN_ERROR))
        }
    }

    val filterStatusLiveData: MediatorLiveData<Resource<FilterResetStatus>>
        get() = mFilterResetStatusLiveData

    /**
     * Any status other than WORK_PERFECTLY or NEEDS_CLEAN falls through to the max-service-life
     * label.
     */
    fun getFilterStatusLabel(filterStatus: FilterStatus): String {
        return when (filterStatus) {
            FilterStatus.WORK_PERFECTLY -> context.getString(R.string.work_perfectly)
            FilterStatus.NEEDS_CLEAN -> context.getString(R.string.needs_clean)
            else -> context.getString(R.string.reached_max_service_life)
        }
    }


    abstract fun resetFilter(deviceId: String, filterId: Long)
    abstract fun setFilterSaturationNotification(
        deviceId: String,
        filterId: Long,
        saturationAlert: Boolean,
        efficiencyAlertPercentage: Int?
    )

}
