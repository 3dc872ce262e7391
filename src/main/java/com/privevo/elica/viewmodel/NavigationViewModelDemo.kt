/*
 * Supplies fixed demo-mode navigation data from bundled assets and resources, using no session or
 * repository. getUser reads a JSON user from assets. The toolbar shows a close action, and the
 * settings list holds only the app information entry.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Constants
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.User
import com.privevo.network.JacksonJsonConverter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NavigationViewModelDemo @Inject constructor(@ApplicationContext private val context: Context) :
    NavigationViewModel() {

    /**
     * Parses the asset synchronously on the calling thread and publishes it with setValue, so it
     * must run on the main thread. The result is always wrapped as success.
     */
    override fun getUser() {
        mUserLiveData.value = Resource.success(
            JacksonJsonConverter().fromJson(
                AndroidUtil.getAssetsFile(context, "demomode/user_demo.json"),
                User::class.java
            )
        )
    }

    /**
     * Touches no stored data or session state.
     */
    override fun logout() {
    }

    override fun getRightCtaConfiguration(): Pair<Int, Int> {
        return Pair(
            Constants.TOOLBAR_CTA_CLOSE,
            R.drawable.ic_close
        )
    }

    override fun getGeneralSettingsList(): ArrayList<Selector> {
        return ArrayList(
            mutableListOf(
                Selector(
                    context.getString(R.string.app_information),
                    null,
                    "AppInfoFragment"
                )
            )
        )
    }

    override fun isDemoModeActive(): Boolean {
        return true
    }
}
