/*
 * Each call returns the host activity's default view model factory, so view models resolve against
 * the activity rather than the fragment.
 */
package com.privevo.elica.ui.pdp.hood.general

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
