/*
 * Supplies ProductSettingViewModel objects to the Dagger graph from six providers: a Context,
 * shared-preferences, user, device and support repositories, and a CountryRepo. create or the
 * constructor stores the providers, and get resolves all six on each call. newInstance then passes
 * them by position to the view model constructor, so every get returns a fresh view model.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.CountryRepo;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.elica.repository.SupportRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductSettingViewModel_Factory implements Factory<ProductSettingViewModel> {
  /**
   * Each provider field is read only in get. Whether two view models share a repository depends on
   * how that provider is bound, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider;

  private final Provider<UserRepoInterface> userRepositoryProvider;

  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  private final Provider<SupportRepoInterface> supportRepositoryProvider;

  private final Provider<CountryRepo> countriesRepositoryProvider;

  public ProductSettingViewModel_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.supportRepositoryProvider = supportRepositoryProvider;
    this.countriesRepositoryProvider = countriesRepositoryProvider;
  }

  @Override
  public ProductSettingViewModel get() {
    // Providers are called in declaration order, Context first and CountryRepo last. If any
    // provider throws, no view model is built.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), supportRepositoryProvider.get(), countriesRepositoryProvider.get());
  }

  public static ProductSettingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    return new ProductSettingViewModel_Factory(contextProvider, sharedPreferencesProvider, userRepositoryProvider, deviceRepositoryProvider, supportRepositoryProvider, countriesRepositoryProvider);
  }

  /**
   * Builds the view model straight from six ready dependencies. get relies on this parameter
   * order, because each value is passed on by position.
   */
  public static ProductSettingViewModel newInstance(Context context,
      SharedPreferencesRepoInterface spri, UserRepoInterface uri, DevicesRepoInterface dri,
      SupportRepoInterface sri, CountryRepo repo) {
    return new ProductSettingViewModel(context, spri, uri, dri, sri, repo);
  }
}
