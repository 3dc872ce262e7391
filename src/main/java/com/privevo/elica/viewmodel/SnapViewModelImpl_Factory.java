/*
 * Supplies SnapViewModelImpl objects to the Dagger graph from four providers: a Context, a
 * PdpViewModelImpl, a shared-preferences repository and a devices repository. Each get resolves
 * all four in that order, and newInstance forwards them to the constructor, returning a new snap
 * view model per call.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnapViewModelImpl_Factory implements Factory<SnapViewModelImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Another view model arrives here as a dependency. This class only asks its provider, so the
   * binding decides whether that PdpViewModelImpl is a new object or a shared one.
   */
  private final Provider<PdpViewModelImpl> pdpViewModelProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider;

  private final Provider<DevicesRepoInterface> devicesRepoProvider;

  public SnapViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<PdpViewModelImpl> pdpViewModelProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider) {
    this.contextProvider = contextProvider;
    this.pdpViewModelProvider = pdpViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.devicesRepoProvider = devicesRepoProvider;
  }

  @Override
  public SnapViewModelImpl get() {
    return newInstance(contextProvider.get(), pdpViewModelProvider.get(), sharedPreferencesProvider.get(), devicesRepoProvider.get());
  }

  public static SnapViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<PdpViewModelImpl> pdpViewModelProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider) {
    return new SnapViewModelImpl_Factory(contextProvider, pdpViewModelProvider, sharedPreferencesProvider, devicesRepoProvider);
  }

  /**
   * The positional order context, impl, spri, dri must stay in step with the order used in get.
   */
  public static SnapViewModelImpl newInstance(Context context, PdpViewModelImpl impl,
      SharedPreferencesRepoInterface spri, DevicesRepoInterface dri) {
    return new SnapViewModelImpl(context, impl, spri, dri);
  }
}
