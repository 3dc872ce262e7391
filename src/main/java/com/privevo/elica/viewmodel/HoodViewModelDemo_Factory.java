/*
 * Provides HoodViewModelDemo objects to a Dagger graph. Each one is built around a
 * PdpViewModelDemo drawn from the stored provider.
 */
package com.privevo.elica.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoodViewModelDemo_Factory implements Factory<HoodViewModelDemo> {
  private final Provider<PdpViewModelDemo> pdpViewModelProvider;

  public HoodViewModelDemo_Factory(Provider<PdpViewModelDemo> pdpViewModelProvider) {
    this.pdpViewModelProvider = pdpViewModelProvider;
  }

  @Override
  public HoodViewModelDemo get() {
    // Whether the PdpViewModelDemo is shared or newly made on each call depends on how the binding
    // behind the provider is scoped.
    return newInstance(pdpViewModelProvider.get());
  }

  public static HoodViewModelDemo_Factory create(Provider<PdpViewModelDemo> pdpViewModelProvider) {
    return new HoodViewModelDemo_Factory(pdpViewModelProvider);
  }

  public static HoodViewModelDemo newInstance(PdpViewModelDemo pdpViewModel) {
    return new HoodViewModelDemo(pdpViewModel);
  }
}
