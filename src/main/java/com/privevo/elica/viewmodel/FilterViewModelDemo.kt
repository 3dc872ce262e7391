/*
 * Demo-mode filter model that reads the installed filters from a bundled JSON asset and leaves
 * reset and saturation updates as no-ops, so those two streams never emit here.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Filter
import com.privevo.network.JacksonJsonConverter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FilterViewModelDemo @Inject constructor(@ApplicationContext private val context: Context) :
    FilterViewModel(context) {
    override fun getInstalledFilterList(deviceId: String) {
        val filtersJson =
            AndroidUtil.getAssetsFile(context, "demomode/installed_filters_demo.json")
        val filters = JacksonJsonConverter().fromJsonList(
            filtersJson, Filter::class.java
        )
        // setValue must run on the main thread and notifies observers at once, before the cache
        // below is assigned. An observer that calls setFilterResetStatus synchronously still sees
        // the previous list.
        mFiltersLiveData.setValue(Resource.success(filters))
        mDeviceFilters = filters
    }


    override fun resetFilter(deviceId: String, filterId: Long) {}
    override fun setFilterSaturationNotification(
        deviceId: String, filterId: Long, saturationAlert: Boolean,
        efficiencyAlertPercentage: Int?
    ) {
    }

}
