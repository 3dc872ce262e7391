/*
 * Supplies DevicesDirectRepo instances to Dagger from six dependencies, among them an Android
 * Context, the network ServiceProvider and the IotServerConfiguration. Each dependency has its own
 * final provider field, set once in the constructor. get() resolves all six in the order they are
 * declared and passes them positionally to newInstance, which calls the repository constructor
 * with the same order.
 */
package com.privevo.elica.repository;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicesDirectRepo_Factory implements Factory<DevicesDirectRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public DevicesDirectRepo_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider, Provider<Context> contextProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
    this.contextProvider = contextProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public DevicesDirectRepo get() {
    // All six providers are queried on every call, so a new repository is built each time. Java
    // evaluates the arguments left to right, so if one provider throws, the providers after it are
    // not reached and no repository is created.
    return newInstance(serviceProvider.get(), deviceDaoProvider.get(), dataUpdatesLogbookProvider.get(), contextProvider.get(), iotServerConfigurationProvider.get(), sessionManagerProvider.get());
  }

  public static DevicesDirectRepo_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider, Provider<Context> contextProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new DevicesDirectRepo_Factory(serviceProvider, deviceDaoProvider, dataUpdatesLogbookProvider, contextProvider, iotServerConfigurationProvider, sessionManagerProvider);
  }

  /**
   * Callers that already hold the six dependencies can use this directly and bypass the providers
   * entirely.
   */
  public static DevicesDirectRepo newInstance(ServiceProvider serviceProvider,
      DeviceDao deviceDao, DataUpdatesLogbook dataUpdatesLogbook, Context context,
      IotServerConfiguration iotServerConfiguration, SessionManager sessionManager) {
    return new DevicesDirectRepo(serviceProvider, deviceDao, dataUpdatesLogbook, context, iotServerConfiguration, sessionManager);
  }
}
