/*
 * Returns the activity's default ViewModel factory each time it is invoked, for callers that
 * expect a function producing a factory.
 */
package com.privevo.elica.ui.addappliance

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AddApplianceActivityFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
