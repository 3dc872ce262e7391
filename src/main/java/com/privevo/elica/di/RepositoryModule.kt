/*
 * Builds the repository layer. For devices, presets, filters and users it picks either a Direct
 * variant, built around the IoT server configuration and SessionManager, or a variant built from
 * ServiceProvider, a DAO and DataUpdatesLogbook. None of the repository providers are scoped, so
 * the mode test runs again each time a repository is injected. Two injections can therefore
 * receive different classes if the mode flags change between them. Only DataUpdatesLogbook is a
 * singleton, so every repository that takes it gets the same instance.
 */
package com.privevo.elica.di

import android.content.Context
import com.privevo.elica.SessionManager
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.db.dao.FilterDao
import com.privevo.elica.db.dao.PresetDao
import com.privevo.elica.db.dao.UserDao
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.repository.AuthenticationRepo
import com.privevo.elica.repository.AuthenticationRepoInterface
import com.privevo.elica.repository.CountryRepo
import com.privevo.elica.repository.CountryRepoImpl
import com.privevo.elica.repository.DataUpdatesLogbook
import com.privevo.elica.repository.DevicesDirectRepo
import com.privevo.elica.repository.DevicesRepo
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.DirectConnectionRepository
import com.privevo.elica.repository.DirectConnectionRepositoryImpl
import com.privevo.elica.repository.FiltersDirectRepo
import com.privevo.elica.repository.FiltersRepo
import com.privevo.elica.repository.FiltersRepoInterface
import com.privevo.elica.repository.GroupsRepo
import com.privevo.elica.repository.GroupsRepoInterface
import com.privevo.elica.repository.PresetDirectRepositoryImpl
import com.privevo.elica.repository.PresetRepository
import com.privevo.elica.repository.PresetRepositoryImpl
import com.privevo.elica.repository.RecoverPasswordRepo
import com.privevo.elica.repository.RecoverPasswordRepoInterface
import com.privevo.elica.repository.SharedPreferencesRepoImpl
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.repository.StatisticsRepo
import com.privevo.elica.repository.StatisticsRepoInterface
import com.privevo.elica.repository.SupportRepoImpl
import com.privevo.elica.repository.SupportRepoInterface
import com.privevo.elica.repository.UserDirectRepoImpl
import com.privevo.elica.repository.UserRegistrationRepo
import com.privevo.elica.repository.UserRegistrationRepoInterface
import com.privevo.elica.repository.UserRepoImpl
import com.privevo.elica.repository.UserRepoInterface
import com.privevo.mqtt.ApplianceLiveData
import com.privevo.network.ServiceProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * Unscoped, so each request builds a new SharedPreferencesRepoImpl. The devices and filters
     * providers read the Wi-Fi direct flag through it.
     */
    @Provides
    fun provideSharedPreferencesRepository(
        @ApplicationContext context: Context
    ): SharedPreferencesRepoInterface {
        return SharedPreferencesRepoImpl(context)
    }

    @Provides
    fun provideAuthenticationRepository(
        serviceProvider: ServiceProvider, sessionManager: SessionManager
    ): AuthenticationRepoInterface = AuthenticationRepo(serviceProvider, sessionManager)

    @Provides
    fun provideUserRegistrationRepository(
        serviceProvider: ServiceProvider
    ): UserRegistrationRepoInterface = UserRegistrationRepo(serviceProvider)

    @Provides
    fun provideRecoverPasswordRepoInterface(
        serviceProvider: ServiceProvider
    ): RecoverPasswordRepoInterface = RecoverPasswordRepo(serviceProvider)

    @Provides
    fun provideDevicesRepository(
        serviceProvider: ServiceProvider,
        deviceDao: DeviceDao,
        dataUpdatesLogbook: DataUpdatesLogbook,
        @ApplicationContext context: Context,
        sessionManager: SessionManager,
        iotServerConfiguration: IotServerConfiguration,
        sharedPreferencesRepo: SharedPreferencesRepoInterface
    ): DevicesRepoInterface {
        // Direct mode is chosen if either the stored preference flag or the session flag is set.
        // For example, preference true and session false yields DevicesDirectRepo. Unlike the
        // other Direct classes, DevicesDirectRepo still gets ServiceProvider, the DAO and the
        // logbook.
        return if (sharedPreferencesRepo.getIsWifiDirectMode() || sessionManager.isWifiDirectMode){
            DevicesDirectRepo(
                serviceProvider, deviceDao, dataUpdatesLogbook,
                context,iotServerConfiguration,sessionManager)
        }else{
            DevicesRepo(serviceProvider, deviceDao, dataUpdatesLogbook)
        }
    }

    @Provides
    fun providePresetsRepository(
        @ApplicationContext context: Context,
        serviceProvider: ServiceProvider,
        presetDao: PresetDao,
        dataUpdatesLogbook: DataUpdatesLogbook,
        sessionManager: SessionManager,
        iotServerConfiguration: IotServerConfiguration
    ): PresetRepository {
        // Only the session flag is checked here, not the stored preference. With preference true
        // and session false, devices and filters go direct while presets stay on
        // PresetRepositoryImpl. The direct variant gets no DAO or logbook.
        return if (sessionManager.isWifiDirectMode){
            PresetDirectRepositoryImpl(context,iotServerConfiguration,sessionManager)
        }  else{
            PresetRepositoryImpl(serviceProvider, presetDao, dataUpdatesLogbook)
        }
    }

    @Provides
    fun provideFiltersRepository(
        serviceProvider: ServiceProvider,
        filterDao: FilterDao,
        deviceDao: DeviceDao,
        dataUpdatesLogbook: DataUpdatesLogbook,
        sessionManager: SessionManager,
        iotServerConfiguration: IotServerConfiguration,
        sharedPreferencesRepo: SharedPreferencesRepoInterface,
        @ApplicationContext context: Context
    ): FiltersRepoInterface {
        // Uses the same two-flag test as the devices provider. FiltersDirectRepo also receives
        // DeviceDao and the preferences repository rather than FilterDao.
        return if (sharedPreferencesRepo.getIsWifiDirectMode() || sessionManager.isWifiDirectMode)
            FiltersDirectRepo(
                iotServerConfiguration,
                sessionManager,
                context,
                deviceDao, sharedPreferencesRepo
            )
        else
            FiltersRepo(serviceProvider, filterDao, dataUpdatesLogbook)
    }

    @Provides
    fun provideDirectConnectionRepository(
        sessionManager: SessionManager,
        iotServerConfiguration: IotServerConfiguration,
        deviceDao: DeviceDao,
        applianceLiveData: ApplianceLiveData,
        filtersRepoInterface: FiltersRepoInterface
    ): DirectConnectionRepository {
        // The filters repository passed in comes from provideFiltersRepository, so this connection
        // repository works with whichever filters variant the flags select when it is built.
        return DirectConnectionRepositoryImpl(
            iotServerConfiguration, sessionManager, deviceDao, applianceLiveData,
            filtersRepoInterface
        )
    }

    @Provides
    @Singleton
    fun provideDataUpdatesLogbook(): DataUpdatesLogbook = DataUpdatesLogbook()

    /**
     * CountryRepoImpl is built the same way whatever the Wi-Fi direct flags say.
     */
    @Provides
    fun provideCountryRepository(
        serviceProvider: ServiceProvider,
        sessionManager: SessionManager
    ): CountryRepo = CountryRepoImpl(serviceProvider, sessionManager)

    @Provides
    fun provideUserRepository(
        serviceProvider: ServiceProvider,
        userDao: UserDao,
        dataUpdatesLogbook: DataUpdatesLogbook,
        sessionManager: SessionManager,
        iotServerConfiguration: IotServerConfiguration,
        @ApplicationContext context: Context
    ): UserRepoInterface = if (sessionManager.isWifiDirectMode){
        UserDirectRepoImpl(sessionManager, iotServerConfiguration,context)
    } else {
        UserRepoImpl(serviceProvider, userDao, dataUpdatesLogbook)
    }

    @Provides
    fun provideSupportRepository(
        serviceProvider: ServiceProvider
    ): SupportRepoInterface = SupportRepoImpl(serviceProvider)

    @Provides
    fun provideStatisticsRepository(serviceProvider: ServiceProvider): StatisticsRepoInterface =
        StatisticsRepo(serviceProvider)

    /**
     * Groups have no direct variant: GroupsRepo is always built from ServiceProvider and the
     * shared logbook.
     */
    @Provides
    fun provideGroupsRepository(
        serviceProvider: ServiceProvider,
        dataUpdatesLogbook: DataUpdatesLogbook
    ): GroupsRepoInterface = GroupsRepo(serviceProvider, dataUpdatesLogbook)

}
