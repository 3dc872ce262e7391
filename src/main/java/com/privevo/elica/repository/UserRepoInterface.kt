/*
 * Declares the user repository contract, in which every operation returns LiveData wrapping a
 * Resource. Null defaults let callers omit the refresh flag and the individual notification
 * toggles.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.model.User
import com.privevo.network.RemoteResponse

interface UserRepoInterface {
    /**
     * With the default of null, the implementation fetches only when no user is stored or a
     * refresh is due.
     */
    fun getUserInfo(shouldUpdate: Boolean? = null): LiveData<Resource<User>>
    fun updateUser(user: User): LiveData<Resource<RemoteResponse<User>>>
    fun updateDirectAdvertise(
        filterEfficiencyNotificationsEnabled: Boolean? = null,
        airQualityNotificationsEnabled: Boolean? = null,
        pushReceptionEnabled: Boolean? = null,
        emailReceptionEnabled: Boolean? = null,
    ): LiveData<Resource<RemoteResponse<User>>>

    fun registerToPushNotifications(
        token: String,
        locale: String,
        platform: String,
        timeZone: String,
        version: String,
    ): LiveData<Resource<RemoteResponse<Void>>>

    fun deleteUser(password: String): LiveData<Resource<RemoteResponse<Void>>>
}
