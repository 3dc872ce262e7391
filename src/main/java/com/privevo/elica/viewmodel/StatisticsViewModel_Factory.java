/*
 * Builds a StatisticsViewModel for Dagger from three providers: a Context, a DevicesRepoInterface
 * and a StatisticsRepoInterface. create or the constructor only stores the providers. Each get
 * call then asks every provider for a value and hands the three values to newInstance, which calls
 * the view model constructor directly.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.StatisticsRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsViewModel_Factory implements Factory<StatisticsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  private final Provider<StatisticsRepoInterface> statisticsRepoProvider;

  public StatisticsViewModel_Factory(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<StatisticsRepoInterface> statisticsRepoProvider) {
    this.contextProvider = contextProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.statisticsRepoProvider = statisticsRepoProvider;
  }

  @Override
  public StatisticsViewModel get() {
    // The providers are queried on every call, in constructor parameter order, and a new view
    // model is built each time; whether the dependencies themselves are shared depends on how the
    // supplied providers are scoped.
    return newInstance(contextProvider.get(), deviceRepositoryProvider.get(), statisticsRepoProvider.get());
  }

  public static StatisticsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<StatisticsRepoInterface> statisticsRepoProvider) {
    return new StatisticsViewModel_Factory(contextProvider, deviceRepositoryProvider, statisticsRepoProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model without going through
   * providers.
   */
  public static StatisticsViewModel newInstance(Context context,
      DevicesRepoInterface deviceRepository, StatisticsRepoInterface statisticsRepo) {
    return new StatisticsViewModel(context, deviceRepository, statisticsRepo);
  }
}
