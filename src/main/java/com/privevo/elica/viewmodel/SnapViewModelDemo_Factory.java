/*
 * Supplies SnapViewModelDemo objects to the Dagger graph from a Context provider and a
 * PdpViewModelDemo provider, so one view model is built on top of another. Each get resolves both
 * providers, and newInstance passes them to the constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnapViewModelDemo_Factory implements Factory<SnapViewModelDemo> {
  private final Provider<Context> contextProvider;

  /**
   * Whether the PdpViewModelDemo is shared with other users depends on how its provider is bound,
   * not on this class.
   */
  private final Provider<PdpViewModelDemo> pdpViewModelProvider;

  public SnapViewModelDemo_Factory(Provider<Context> contextProvider,
      Provider<PdpViewModelDemo> pdpViewModelProvider) {
    this.contextProvider = contextProvider;
    this.pdpViewModelProvider = pdpViewModelProvider;
  }

  @Override
  public SnapViewModelDemo get() {
    return newInstance(contextProvider.get(), pdpViewModelProvider.get());
  }

  public static SnapViewModelDemo_Factory create(Provider<Context> contextProvider,
      Provider<PdpViewModelDemo> pdpViewModelProvider) {
    return new SnapViewModelDemo_Factory(contextProvider, pdpViewModelProvider);
  }

  public static SnapViewModelDemo newInstance(Context context, PdpViewModelDemo demo) {
    return new SnapViewModelDemo(context, demo);
  }
}
