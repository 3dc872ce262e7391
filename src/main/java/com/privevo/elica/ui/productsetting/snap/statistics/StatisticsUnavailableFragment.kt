/*
 * Shows a fixed statistics-unavailable layout. Its set() and ready() do nothing, so the fragment
 * has no state or controls of its own.
 */
package com.privevo.elica.ui.productsetting.snap.statistics

import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StatisticsUnavailableFragment : Hilt_StatisticsUnavailableFragment() {

    companion object {
        const val TAG: String = "StatisticsUnavailableFragment"
        fun instance(): StatisticsUnavailableFragment {
            return StatisticsUnavailableFragment()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_statistics_unavailable
    }

    override fun set() {
    }

    override fun ready() {
    }

}
