/*
 * Empty view model with no state, behaviour or injected dependencies.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class FormViewModel @Inject constructor() : ViewModel() {

}
