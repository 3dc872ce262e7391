/*
 * Builds CountriesInfoViewModel objects on demand: get() pulls a CountryRepo from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.repository.CountryRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountriesInfoViewModel_Factory implements Factory<CountriesInfoViewModel> {
  private final Provider<CountryRepo> countriesRepoProvider;

  public CountriesInfoViewModel_Factory(Provider<CountryRepo> countriesRepoProvider) {
    this.countriesRepoProvider = countriesRepoProvider;
  }

  @Override
  public CountriesInfoViewModel get() {
    // Each call builds a fresh view model; the repository may be shared, depending on its
    // provider.
    return newInstance(countriesRepoProvider.get());
  }

  public static CountriesInfoViewModel_Factory create(
      Provider<CountryRepo> countriesRepoProvider) {
    return new CountriesInfoViewModel_Factory(countriesRepoProvider);
  }

  public static CountriesInfoViewModel newInstance(CountryRepo countriesRepo) {
    return new CountriesInfoViewModel(countriesRepo);
  }
}
