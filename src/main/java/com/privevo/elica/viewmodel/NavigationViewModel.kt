/*
 * Defines the contract for the navigation screen: loading the user, logging out, the toolbar's
 * right action and the general settings entries. The user is published through userLiveData.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.User

abstract class NavigationViewModel : ViewModel() {

    /**
     * Used as the third Selector field for the terms and privacy entries, in place of a fragment
     * name.
     */
    companion object {
        const val TERMS_AND_COND_TAG = "TERMS_AND_CONDITIONS"
        const val PRIVACY_POLICY_TAG = "PRIVACY_POLICY"
    }

    /**
     * Subclasses write here, and other code gets the read-only userLiveData view.
     */
    protected val mUserLiveData = MediatorLiveData<Resource<User>>()
    val userLiveData: LiveData<Resource<User>> get() = mUserLiveData
    abstract fun getUser()
    abstract fun logout()

    // return rightCTA drawable
    abstract fun getRightCtaConfiguration(): Pair<Int, Int>
    abstract fun getGeneralSettingsList(): ArrayList<Selector>
    abstract fun isDemoModeActive(): Boolean
}
