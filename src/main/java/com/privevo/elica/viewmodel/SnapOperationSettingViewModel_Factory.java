/*
 * Supplies SnapOperationSettingViewModel objects to the Dagger graph from five providers: a
 * Context and the user, devices, support and CountryRepo repositories. The providers are stored at
 * construction and resolved afresh on each get. newInstance passes them to the view model
 * constructor in that order, so every get returns a new view model.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.CountryRepo;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.SupportRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnapOperationSettingViewModel_Factory implements Factory<SnapOperationSettingViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Here the user repository comes before the devices repository, while
   * ProductSettingViewModel_Factory puts them the other way round. Each factory's order only has
   * to match its own view model's constructor.
   */
  private final Provider<UserRepoInterface> userRepositoryProvider;

  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  private final Provider<SupportRepoInterface> supportRepositoryProvider;

  private final Provider<CountryRepo> countriesRepositoryProvider;

  public SnapOperationSettingViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.supportRepositoryProvider = supportRepositoryProvider;
    this.countriesRepositoryProvider = countriesRepositoryProvider;
  }

  @Override
  public SnapOperationSettingViewModel get() {
    // Each call queries the five providers left to right, so the Context is fetched before any
    // repository.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), supportRepositoryProvider.get(), countriesRepositoryProvider.get());
  }

  public static SnapOperationSettingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    return new SnapOperationSettingViewModel_Factory(contextProvider, userRepositoryProvider, deviceRepositoryProvider, supportRepositoryProvider, countriesRepositoryProvider);
  }

  /**
   * Direct construction from five ready values in the order context, uri, dri, sri, repo.
   */
  public static SnapOperationSettingViewModel newInstance(Context context, UserRepoInterface uri,
      DevicesRepoInterface dri, SupportRepoInterface sri, CountryRepo repo) {
    return new SnapOperationSettingViewModel(context, uri, dri, sri, repo);
  }
}
