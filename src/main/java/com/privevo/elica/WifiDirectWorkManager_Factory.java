/*
 * Builds WifiDirectWorkManager workers by combining two values known only at run time, the Context
 * and WorkerParameters, with six dependencies drawn from providers. The assisted-factory
 * implementation calls get once per worker. get fetches from every provider on each call and
 * passes everything to newInstance in the constructor's parameter order. Unlike the other
 * factories shown, this class implements no Factory interface, because its get needs the two
 * runtime arguments.
 */
package com.privevo.elica;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.pushnotification.LocalPushNotificationService;
import com.privevo.elica.repository.DirectConnectionRepository;
import com.privevo.elica.repository.FiltersRepoInterface;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.mqtt.ApplianceLiveData;

import javax.inject.Provider;

public final class WifiDirectWorkManager_Factory {
  private final Provider<DirectConnectionRepository> directConnectionRepositoryProvider;

  private final Provider<FiltersRepoInterface> filtersRepoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<LocalPushNotificationService> localPushNotificationServiceProvider;

  private final Provider<ApplianceLiveData> applianceLiveDataProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider;

  public WifiDirectWorkManager_Factory(
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider,
      Provider<FiltersRepoInterface> filtersRepoProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<LocalPushNotificationService> localPushNotificationServiceProvider,
      Provider<ApplianceLiveData> applianceLiveDataProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    this.directConnectionRepositoryProvider = directConnectionRepositoryProvider;
    this.filtersRepoProvider = filtersRepoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.localPushNotificationServiceProvider = localPushNotificationServiceProvider;
    this.applianceLiveDataProvider = applianceLiveDataProvider;
    this.sharedPreferencesRepoProvider = sharedPreferencesRepoProvider;
  }

  /**
   * appContext and params come from the caller and are never stored, so one factory instance can
   * serve any number of workers. The six providers are queried afresh for each worker.
   */
  public WifiDirectWorkManager get(Context appContext, WorkerParameters params) {
    // Arguments follow WifiDirectWorkManager's constructor order. Adding or reordering a
    // constructor parameter means updating this call, the fields, the constructor, create and
    // newInstance together.
    return newInstance(appContext, params, directConnectionRepositoryProvider.get(), filtersRepoProvider.get(), deviceDaoProvider.get(), localPushNotificationServiceProvider.get(), applianceLiveDataProvider.get(), sharedPreferencesRepoProvider.get());
  }

  public static WifiDirectWorkManager_Factory create(
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider,
      Provider<FiltersRepoInterface> filtersRepoProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<LocalPushNotificationService> localPushNotificationServiceProvider,
      Provider<ApplianceLiveData> applianceLiveDataProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    return new WifiDirectWorkManager_Factory(directConnectionRepositoryProvider, filtersRepoProvider, deviceDaoProvider, localPushNotificationServiceProvider, applianceLiveDataProvider, sharedPreferencesRepoProvider);
  }

  /**
   * Can be called directly with already-resolved dependencies, for example to build a worker
   * without going through providers. A new worker is created on every call.
   */
  public static WifiDirectWorkManager newInstance(Context appContext, WorkerParameters params,
      DirectConnectionRepository directConnectionRepository, FiltersRepoInterface filtersRepo,
      DeviceDao deviceDao, LocalPushNotificationService localPushNotificationService,
      ApplianceLiveData applianceLiveData, SharedPreferencesRepoInterface sharedPreferencesRepo) {
    return new WifiDirectWorkManager(appContext, params, directConnectionRepository, filtersRepo, deviceDao, localPushNotificationService, applianceLiveData, sharedPreferencesRepo);
  }
}
