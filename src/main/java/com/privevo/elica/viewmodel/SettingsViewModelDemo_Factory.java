/*
 * Supplies SettingsViewModelDemo objects to the Dagger graph from three providers: a Context, a
 * support repository and a CountryRepo. get resolves all three on each call, and newInstance
 * forwards them in order to the constructor, so each call creates a new view model.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.CountryRepo;
import com.privevo.elica.repository.SupportRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelDemo_Factory implements Factory<SettingsViewModelDemo> {
  private final Provider<Context> contextProvider;

  private final Provider<SupportRepoInterface> supportRepositoryProvider;

  private final Provider<CountryRepo> countriesRepositoryProvider;

  public SettingsViewModelDemo_Factory(Provider<Context> contextProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.supportRepositoryProvider = supportRepositoryProvider;
    this.countriesRepositoryProvider = countriesRepositoryProvider;
  }

  @Override
  public SettingsViewModelDemo get() {
    // Providers are queried Context first, then the support repository, then CountryRepo. If any
    // of them throws, no view model is built.
    return newInstance(contextProvider.get(), supportRepositoryProvider.get(), countriesRepositoryProvider.get());
  }

  public static SettingsViewModelDemo_Factory create(Provider<Context> contextProvider,
      Provider<SupportRepoInterface> supportRepositoryProvider,
      Provider<CountryRepo> countriesRepositoryProvider) {
    return new SettingsViewModelDemo_Factory(contextProvider, supportRepositoryProvider, countriesRepositoryProvider);
  }

  /**
   * Builds the view model from ready values without using providers.
   */
  public static SettingsViewModelDemo newInstance(Context context, SupportRepoInterface sri,
      CountryRepo repo) {
    return new SettingsViewModelDemo(context, sri, repo);
  }
}
