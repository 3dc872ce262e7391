/*
 * Supplies SettingsViewModelImpl objects to the Dagger graph from four providers: devices, user
 * and support repositories and a CountryRepo. No Context is involved. create stores the providers,
 * each get resolves all four, and newInstance passes them by position to the constructor,
 * returning a new view model on every call.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.repository.CountryRepo;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.SupportRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelImpl_Factory implements Factory<SettingsViewModelImpl> {
  /**
   * Providers are stored rather than resolved, so constructing the factory calls none of them.
   * They are first asked in get.
   */
  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  private final Provider<UserRepoInterface> userRepositoryProvider;

  private final Provider<SupportRepoInterface> supportRepositoryProvider;

  private final Provider<CountryRepo> countriesRepositoryProvider;

  public SettingsViewModelImpl_Factory(Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.supportRepositoryProvider = supportRepositoryProvider;
    this.countriesRepositoryProvider = countriesRepositoryProvider;
  }

  @Override
  public SettingsViewModelImpl get() {
    // Arguments are fetched left to right, the device repository first and CountryRepo last.
    return newInstance(deviceRepositoryProvider.get(), userRepositoryProvider.get(), supportRepositoryProvider.get(), countriesRepositoryProvider.get());
  }

  public static SettingsViewModelImpl_Factory create(
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    return new SettingsViewModelImpl_Factory(deviceRepositoryProvider, userRepositoryProvider, supportRepositoryProvider, countriesRepositoryProvider);
  }

  /**
   * Uses the same positional order as get: dri, uri, sri, repo.
   */
  public static SettingsViewModelImpl newInstance(DevicesRepoInterface dri, UserRepoInterface uri,
      SupportRepoInterface sri, CountryRepo repo) {
    return new SettingsViewModelImpl(dri, uri, sri, repo);
  }
}
