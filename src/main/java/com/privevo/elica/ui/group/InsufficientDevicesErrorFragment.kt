/*
 * Fragment that only supplies a layout resource to its generated Hilt base class; its set and
 * ready hooks are empty.
 */
package com.privevo.elica.ui.group

import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InsufficientDevicesErrorFragment : Hilt_InsufficientDevicesErrorFragment() {

    companion object {
        const val TAG = "InsufficientDevicesErrorFragment"
        fun instance() = InsufficientDevicesErrorFragment()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_insufficient_devices_for_groups
    }

    override fun set() {
    }

    override fun ready() {
    }
}
