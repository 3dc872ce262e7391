/*
 * Supplies a LocalPushNotificationService that ServiceModule builds from an Android Context. The
 * context provider is stored at construction and only queried inside get(), so the Context is
 * looked up each time a service is requested.
 */
package com.privevo.elica.di;

import android.content.Context;

import com.privevo.elica.pushnotification.LocalPushNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideLocalPushNotificationServiceFactory implements Factory<LocalPushNotificationService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideLocalPushNotificationServiceFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalPushNotificationService get() {
    return provideLocalPushNotificationService(module, contextProvider.get());
  }

  public static ServiceModule_ProvideLocalPushNotificationServiceFactory create(
      ServiceModule module, Provider<Context> contextProvider) {
    // Does the same as the constructor; the context provider is not called yet.
    return new ServiceModule_ProvideLocalPushNotificationServiceFactory(module, contextProvider);
  }

  public static LocalPushNotificationService provideLocalPushNotificationService(
      ServiceModule instance, Context context) {
    // Fails with a NullPointerException if the module yields null, so injected fields never hold a
    // null service.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalPushNotificationService(context));
  }
}
