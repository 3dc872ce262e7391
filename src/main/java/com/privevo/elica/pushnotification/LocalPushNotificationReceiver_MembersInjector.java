/*
 * Fills the three dependency fields of an existing LocalPushNotificationReceiver rather than
 * constructing one. injectMembers resolves each provider and routes the value through a static
 * setter that writes the receiver's field directly, so those fields must stay non-private and
 * visible in this package. The static setters can also be called alone to set one field, for
 * example in tests.
 */
package com.privevo.elica.pushnotification;

import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.FiltersRepoInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalPushNotificationReceiver_MembersInjector implements MembersInjector<LocalPushNotificationReceiver> {
  private final Provider<LocalPushNotificationService> notificationServiceProvider;

  private final Provider<DevicesRepoInterface> devicesRepoProvider;

  private final Provider<FiltersRepoInterface> filtersRepoProvider;

  public LocalPushNotificationReceiver_MembersInjector(
      Provider<LocalPushNotificationService> notificationServiceProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<FiltersRepoInterface> filtersRepoProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.devicesRepoProvider = devicesRepoProvider;
    this.filtersRepoProvider = filtersRepoProvider;
  }

  public static MembersInjector<LocalPushNotificationReceiver> create(
      Provider<LocalPushNotificationService> notificationServiceProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<FiltersRepoInterface> filtersRepoProvider) {
    return new LocalPushNotificationReceiver_MembersInjector(notificationServiceProvider, devicesRepoProvider, filtersRepoProvider);
  }

  @Override
  public void injectMembers(LocalPushNotificationReceiver instance) {
    // Fields are set in a fixed order: notification service, devices repo, then filters repo. Each
    // provider is asked once per injectMembers call.
    injectNotificationService(instance, notificationServiceProvider.get());
    injectDevicesRepo(instance, devicesRepoProvider.get());
    injectFiltersRepo(instance, filtersRepoProvider.get());
  }

  public static void injectNotificationService(LocalPushNotificationReceiver instance,
      LocalPushNotificationService notificationService) {
    // Writes the field as given, so a null argument leaves the field null.
    instance.notificationService = notificationService;
  }

  public static void injectDevicesRepo(LocalPushNotificationReceiver instance,
      DevicesRepoInterface devicesRepo) {
    instance.devicesRepo = devicesRepo;
  }

  public static void injectFiltersRepo(LocalPushNotificationReceiver instance,
      FiltersRepoInterface filtersRepo) {
    instance.filtersRepo = filtersRepo;
  }
}
