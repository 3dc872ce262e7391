/*
 * Returns the host activity's view model store, so view models live as long as the activity.
 */
package com.privevo.elica.ui.pdp.hood.general

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
