/*
 * Supplies ViewModel creation extras, using the wrapped producer's result when it is non-null and
 * otherwise falling back to the activity's default extras.
 */
package com.privevo.elica.ui.addappliance

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AddApplianceActivityExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras?> {
    override operator fun invoke(): CreationExtras {
      return  extrasProducer?.invoke()?: activity.defaultViewModelCreationExtras
    }
}
