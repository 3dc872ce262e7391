/*
 * Hands back the activity's own ViewModelStore when invoked, so ViewModels obtained through it are
 * scoped to that activity.
 */
package com.privevo.elica.ui.addappliance

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AddApplianceActivityStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
