/*
 * Provides PdpViewModelImpl objects to a Dagger graph. It stores providers for a context, a
 * devices repository and an ApplianceLiveData. Each get call draws one value from each, in that
 * order, and passes them to newInstance, which runs the view model constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.mqtt.ApplianceLiveData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdpViewModelImpl_Factory implements Factory<PdpViewModelImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DevicesRepoInterface> devicesRepoProvider;

  /**
   * Supplies the ApplianceLiveData that the view model receives as its third constructor argument.
   */
  private final Provider<ApplianceLiveData> applianceStatusLiveDataProvider;

  public PdpViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<ApplianceLiveData> applianceStatusLiveDataProvider) {
    this.contextProvider = contextProvider;
    this.devicesRepoProvider = devicesRepoProvider;
    this.applianceStatusLiveDataProvider = applianceStatusLiveDataProvider;
  }

  @Override
  public PdpViewModelImpl get() {
    // This factory caches nothing, so each call builds a new view model from whatever the three
    // providers return.
    return newInstance(contextProvider.get(), devicesRepoProvider.get(), applianceStatusLiveDataProvider.get());
  }

  public static PdpViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<ApplianceLiveData> applianceStatusLiveDataProvider) {
    return new PdpViewModelImpl_Factory(contextProvider, devicesRepoProvider, applianceStatusLiveDataProvider);
  }

  public static PdpViewModelImpl newInstance(Context context, DevicesRepoInterface devicesRepo,
      ApplianceLiveData applianceStatusLiveData) {
    return new PdpViewModelImpl(context, devicesRepo, applianceStatusLiveData);
  }
}
