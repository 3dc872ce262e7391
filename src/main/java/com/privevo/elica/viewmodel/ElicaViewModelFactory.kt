/*
 * Builds view models from a map of injected providers keyed by class, choosing between demo and
 * real implementations by the session's app mode. An exact class match is used directly. Otherwise
 * a fixed set of abstract view model types is mapped to a mode-specific concrete key, and any
 * other type falls back to the first registered subclass. The provider's instance is then cast to
 * the requested type.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevo.elica.SessionManager
import com.privevo.elica.model.Mode
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ElicaViewModelFactory @Inject constructor(
    private val creators: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    /**
     * This is injected after construction, so it must be set before create runs for a class
     * without an exact map entry. Reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for a concrete class such as HoodViewModelImpl finds it here and skips the mode
        // logic entirely.
        var creator = creators[modelClass]

        if (creator == null) {
            // Abstract view models resolve to their demo or real implementation depending on the app mode
            for ((key, value) in creators) {
                // These abstract-type branches do not use the loop variables, so the first pass
                // decides and breaks. isAssignableFrom is true when modelClass equals
                // NavigationViewModel or is one of its supertypes.
                if (modelClass.isAssignableFrom(NavigationViewModel::class.java)) {
                    creator = when (sessionManager.appMode) {
                        Mode.DEMO -> creators[NavigationViewModelDemo::class.java]
                        else -> creators[NavigationViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(DeviceViewModel::class.java)) {
                    // Device view models split three ways. DEMO with isWifiDirectMode true gives
                    // DeviceViewModelDemoDirectMode, DEMO with it false gives
                    // DeviceViewModelDemoCloudMode, and any other mode gives DeviceViewModelImpl.
                    creator = when {
                        (sessionManager.appMode == Mode.DEMO
                                && sessionManager.isWifiDirectMode) -> {
                            creators[DeviceViewModelDemoDirectMode::class.java]
                        }
                        (sessionManager.appMode == Mode.DEMO
                                && !sessionManager.isWifiDirectMode) -> {
                            creators[DeviceViewModelDemoCloudMode::class.java]
                        }
                        else -> creators[DeviceViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(PlpViewModel::class.java)) {
                    creator = when (sessionManager.appMode) {
                        Mode.DEMO -> creators[PlpViewModelDemo::class.java]
                        else -> creators[PlpViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(HoodViewModel::class.java)) {
                    creator = when (sessionManager.appMode) {
                        Mode.DEMO -> creators[HoodViewModelDemo::class.java]
                        else -> creators[HoodViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(FilterViewModel::class.java)) {
                    creator = when (sessionManager.appMode) {
                        Mode.DEMO -> creators[FilterViewModelDemo::class.java]
                        else -> creators[FilterViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(MoreViewModel::class.java)) {
                    creator = when (sessionManager.appMode) {
                        Mode.DEMO -> creators[MoreViewModelDemo::class.java]
                        else -> creators[MoreViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
                    creator = when (sessionManager.appMode) {
                        Mode.DEMO -> creators[SettingsViewModelDemo::class.java]
                        else -> creators[SettingsViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(SnapViewModel::class.java)) {
                    creator = when (sessionManager.appMode) {
                        Mode.DEMO -> creators[SnapViewModelDemo::class.java]
                        else -> creators[SnapViewModelImpl::class.java]
                    }
                    break
                } else if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // The creator is null when nothing matched, or when the chosen mode-specific key has no
        // provider in the map.
        val p = creator ?: throw IllegalArgumentException("Unknown model class $modelClass")
        return try {
            // The cast is unchecked, so a provider of the wrong type fails only where the caller
            // uses the result. Exceptions thrown by the provider are rewrapped as
            // RuntimeException.
            p.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
