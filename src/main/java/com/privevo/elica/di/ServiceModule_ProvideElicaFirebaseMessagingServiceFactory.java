/*
 * Hands out an ElicaFirebaseMessagingService by asking ServiceModule for one on every get(). No
 * other dependency is needed, so only the module is stored.
 */
package com.privevo.elica.di;

import com.privevo.elica.pushnotification.ElicaFirebaseMessagingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideElicaFirebaseMessagingServiceFactory implements Factory<ElicaFirebaseMessagingService> {
  private final ServiceModule module;

  public ServiceModule_ProvideElicaFirebaseMessagingServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ElicaFirebaseMessagingService get() {
    return provideElicaFirebaseMessagingService(module);
  }

  public static ServiceModule_ProvideElicaFirebaseMessagingServiceFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvideElicaFirebaseMessagingServiceFactory(module);
  }

  public static ElicaFirebaseMessagingService provideElicaFirebaseMessagingService(
      ServiceModule instance) {
    // A null return from the module method becomes a NullPointerException instead of being passed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideElicaFirebaseMessagingService());
  }
}
