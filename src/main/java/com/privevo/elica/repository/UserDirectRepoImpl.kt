/*
 * Applies notification preferences to a device reached directly over Wi-Fi by rewriting its
 * configuration and saving it through the base repository. The update flow emits loading, edits
 * the session's configuration object, serializes it to JSON and passes it to saveConfigurationFile
 * with the server configuration, protocol choice and context. It runs on the IO dispatcher and is
 * exposed as LiveData, so the save starts only when that LiveData is observed.
 */
package com.privevo.elica.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.network.model.User
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The session, server configuration and context are held because the base class's save call needs
 * all three.
 */
class UserDirectRepoImpl @Inject constructor(
    private val sessionManager: SessionManager,
    private val iotServerConfiguration: IotServerConfiguration,
    private val context: Context,
) : BaseDirectWifiRepository(), UserRepoInterface {


    override fun getUserInfo(shouldUpdate: Boolean?): LiveData<Resource<User>> {
        TODO("Not yet implemented")
    }

    override fun deleteUser(password: String): LiveData<Resource<RemoteResponse<Void>>> {
        TODO("Not yet implemented")
    }

    override fun updateUser(user: User): LiveData<Resource<RemoteResponse<User>>> {
        TODO("Not yet implemented")
    }

    override fun updateDirectAdvertise(
        filterEfficiencyNotificationsEnabled: Boolean?,
        airQualityNotificationsEnabled: Boolean?,
        pushReceptionEnabled: Boolean?,
        emailReceptionEnabled: Boolean?
    ): LiveData<Resource<RemoteResponse<User>>> {
        // The explicit type argument lets the loading, success and error emissions share one
        // Resource type.
        return flow<Resource<RemoteResponse<User>>> {
            emit(Resource.loading())

            try {
                // The edits below apply to the object the session manager returns; a null
                // configuration skips them.
                val oldConfigurationFile = sessionManager.configurationFile
                oldConfigurationFile?.apply {
                    // Null arguments are assigned as they are, so passing null clears a flag
                    // instead of keeping its old value.
                    this.filterEfficiencyAlert = filterEfficiencyNotificationsEnabled
                    this.airQualityAlert = airQualityNotificationsEnabled
                }
                // Serialization comes after the edits, so the JSON sent to the device carries the
                // new flag values.
                val configurationJson = oldConfigurationFile
                    .run { JacksonJsonConverter().toJson(this) }

                // The qualified this reaches the base class method from inside the flow builder,
                // whose receiver is the FlowCollector.
                val saveConfigurationResult = this@UserDirectRepoImpl.saveConfigurationFile(
                    iotServerConfiguration,
                    configurationJson,
                    sessionManager.useHttpsProtocol,
                    context,
                )

                // Only Result.Success counts as success; any other result emits an error with no
                // details.
                if (saveConfigurationResult is Result.Success) {
                    sessionManager.configurationFile?.apply {
                        this.filterEfficiencyAlert = filterEfficiencyNotificationsEnabled
                    }
                    sessionManager.configurationFile?.apply {
                        this.airQualityAlert = airQualityNotificationsEnabled
                    }
                    // The success wraps a newly built User rather than data read back from the
                    // device.
                    emit(
                        Resource.success(
                            RemoteSuccessResponse(User(""))
                        )
                    )
                } else {
                    emit(Resource.error())
                }


            } catch (e: Exception) {
                // Any exception thrown while editing, serializing or saving becomes a plain error
                // Resource instead of failing the LiveData.
                emit(Resource.error())
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    override fun registerToPushNotifications(
        token: String,
        locale: String,
        platform: String,
        timeZone: String,
        version: String
    ): LiveData<Resource<RemoteResponse<Void>>> {
        TODO("Not yet implemented")
    }
}
