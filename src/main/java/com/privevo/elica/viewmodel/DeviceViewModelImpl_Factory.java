/*
 * Builds DeviceViewModelImpl objects from ten dependencies. The constructor and the static create
 * store one Provider per dependency without resolving any of them; each get() call then resolves
 * all ten and passes them to newInstance, which calls the view-model constructor with the same
 * argument order. The providers are shared across calls, so whether two view models share a
 * repository, DAO or manager depends on how each provider is scoped, not on this class.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.work.WorkManager;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.iot.hood.WifiConnectionRepository;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.DirectConnectionRepository;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.mqtt.MqttChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewModelImpl_Factory implements Factory<DeviceViewModelImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  private final Provider<MqttChannelRepository> mqttChannelRepositoryProvider;

  /**
   * Resolved value is passed to newInstance as its sharedPreferencesRepository argument.
   */
  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider;

  /**
   * Typed WifiConnectionRepository; its value reaches newInstance as the wifiConnectionRepository
   * argument, despite the field's different name.
   */
  private final Provider<WifiConnectionRepository> productConnectionRepositoryProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DirectConnectionRepository> directConnectionRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until get() runs, so building the factory does
   * not create any dependency.
   */
  public DeviceViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<WifiConnectionRepository> productConnectionRepositoryProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<WorkManager> workManagerProvider,
      Provider<WifiManager> wifiManagerProvider) {
    this.contextProvider = contextProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.mqttChannelRepositoryProvider = mqttChannelRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.productConnectionRepositoryProvider = productConnectionRepositoryProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.directConnectionRepositoryProvider = directConnectionRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override
  public DeviceViewModelImpl get() {
    // Resolves the ten providers left to right in field order and passes the results by position,
    // so this order must track newInstance's parameter list whenever a dependency is added or
    // moved; a new DeviceViewModelImpl is built on every call.
    return newInstance(contextProvider.get(), deviceRepositoryProvider.get(), mqttChannelRepositoryProvider.get(), sharedPreferencesProvider.get(), productConnectionRepositoryProvider.get(), deviceDaoProvider.get(), directConnectionRepositoryProvider.get(), sessionManagerProvider.get(), workManagerProvider.get(), wifiManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same ten providers in the same order.
   */
  public static DeviceViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<WifiConnectionRepository> productConnectionRepositoryProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<WorkManager> workManagerProvider,
      Provider<WifiManager> wifiManagerProvider) {
    return new DeviceViewModelImpl_Factory(contextProvider, deviceRepositoryProvider, mqttChannelRepositoryProvider, sharedPreferencesProvider, productConnectionRepositoryProvider, deviceDaoProvider, directConnectionRepositoryProvider, sessionManagerProvider, workManagerProvider, wifiManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved and forwards them unchanged to the constructor;
   * get() delegates here, so the constructor call appears only in this method.
   */
  public static DeviceViewModelImpl newInstance(Context context,
      DevicesRepoInterface deviceRepository, MqttChannelRepository mqttChannelRepository,
      SharedPreferencesRepoInterface sharedPreferencesRepository,
      WifiConnectionRepository wifiConnectionRepository, DeviceDao deviceDao,
      DirectConnectionRepository directConnectionRepository, SessionManager sessionManager,
      WorkManager workManager, WifiManager wifiManager) {
    return new DeviceViewModelImpl(context, deviceRepository, mqttChannelRepository, sharedPreferencesRepository, wifiConnectionRepository, deviceDao, directConnectionRepository, sessionManager, workManager, wifiManager);
  }
}
