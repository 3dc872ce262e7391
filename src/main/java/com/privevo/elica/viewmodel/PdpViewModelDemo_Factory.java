/*
 * Builds PdpViewModelDemo objects for a Dagger graph: each get call takes a context from the
 * stored provider and passes it to newInstance.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdpViewModelDemo_Factory implements Factory<PdpViewModelDemo> {
  private final Provider<Context> contextProvider;

  public PdpViewModelDemo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PdpViewModelDemo get() {
    // This factory caches nothing, so each call builds a new view model.
    return newInstance(contextProvider.get());
  }

  public static PdpViewModelDemo_Factory create(Provider<Context> contextProvider) {
    return new PdpViewModelDemo_Factory(contextProvider);
  }

  public static PdpViewModelDemo newInstance(Context context) {
    return new PdpViewModelDemo(context);
  }
}
