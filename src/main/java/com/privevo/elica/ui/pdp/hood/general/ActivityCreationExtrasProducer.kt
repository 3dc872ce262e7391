/*
 * Supplies creation extras for view models scoped to the fragment's host activity, preferring a
 * caller-provided producer.
 */
package com.privevo.elica.ui.pdp.hood.general

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasInstance = extrasProducer?.invoke()
        // Activity defaults are used only when no producer was passed; requireActivity throws if
        // the fragment is detached.
        return extrasInstance ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
