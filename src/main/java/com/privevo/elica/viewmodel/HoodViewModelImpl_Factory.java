/*
 * Creates HoodViewModelImpl objects for a Dagger graph. It stores five providers: a context, a
 * devices repository, a preset repository, a PdpViewModelImpl and a SessionManager. Each get call
 * draws one value from every provider and passes them to newInstance, which runs the view model
 * constructor. Because this view model takes another view model as a dependency, a
 * PdpViewModelImpl binding has to be available wherever this factory is used.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.PresetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoodViewModelImpl_Factory implements Factory<HoodViewModelImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DevicesRepoInterface> devicesRepoProvider;

  private final Provider<PresetRepository> presetRepositoryProvider;

  private final Provider<PdpViewModelImpl> pdpViewModelProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public HoodViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<PresetRepository> presetRepositoryProvider,
      Provider<PdpViewModelImpl> pdpViewModelProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.devicesRepoProvider = devicesRepoProvider;
    this.presetRepositoryProvider = presetRepositoryProvider;
    this.pdpViewModelProvider = pdpViewModelProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public HoodViewModelImpl get() {
    // Values are drawn left to right, context first and session manager last, so any work done
    // while building those dependencies happens in that order. Each call returns a new view model.
    return newInstance(contextProvider.get(), devicesRepoProvider.get(), presetRepositoryProvider.get(), pdpViewModelProvider.get(), sessionManagerProvider.get());
  }

  public static HoodViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<PresetRepository> presetRepositoryProvider,
      Provider<PdpViewModelImpl> pdpViewModelProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new HoodViewModelImpl_Factory(contextProvider, devicesRepoProvider, presetRepositoryProvider, pdpViewModelProvider, sessionManagerProvider);
  }

  public static HoodViewModelImpl newInstance(Context context, DevicesRepoInterface devicesRepo,
      PresetRepository presetRepository, PdpViewModelImpl pdpViewModel,
      SessionManager sessionManager) {
    return new HoodViewModelImpl(context, devicesRepo, presetRepository, pdpViewModel, sessionManager);
  }
}
