/*
 * Builds the localized texts shown for a filter. For grease or charcoal it returns four
 * StringMapping entries keyed by name, status, clean and replace, each read from string resources
 * through the given Context. Any other filter type, including null, gives an empty list, so
 * callers must handle the case where no entry is found.
 */
package com.privevo.elica.ui.pdp.hood.util

import android.content.Context
import com.privevo.elica.R
import com.privevo.elica.model.StringMapping
import com.privevo.elica.network.model.FilterType

/**
 * Public entry point that only delegates. Entries are stored under the key strings from
 * FilterStringKey, so CHANGE texts sit under "replace".
 */
fun getStringList(filterType: FilterType?, context: Context) = getStringByFilterType(filterType, context)

private fun getStringByFilterType(filterType: FilterType?, context: Context) = when (filterType) {
    FilterType.GREASE -> listOf(
        StringMapping(
            FilterStringKey.NAME.key,
            context.getString(R.string.grease_filter)
        ),
        StringMapping(
            FilterStringKey.STATUS.key,
            context.getString(R.string.filter_work_grease)
        ),
        StringMapping(
            FilterStringKey.CLEAN.key,
            context.getString(R.string.clean_filter_description_grease)
        ),
        StringMapping(
            FilterStringKey.CHANGE.key,
            context.getString(R.string.change_filter_description_grease)
        )
    )
    FilterType.CHARCOAL -> listOf(
        StringMapping(
            FilterStringKey.NAME.key,
            context.getString(R.string.charcoal_filer)
        ),
        StringMapping(
            FilterStringKey.STATUS.key,
            context.getString(R.string.filter_work_odour)
        ),
        StringMapping(
            FilterStringKey.CLEAN.key,
            context.getString(R.string.clean_filter_description_oudur)
        ),
        StringMapping(
            FilterStringKey.CHANGE.key,
            context.getString(R.string.change_filter_description_oudur)
        )
    )
    else -> listOf()
}
