/*
 * Creates PlpViewModelDemo objects for a Dagger graph: each get call takes a context from the
 * stored provider and passes it to newInstance.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlpViewModelDemo_Factory implements Factory<PlpViewModelDemo> {
  private final Provider<Context> contextProvider;

  public PlpViewModelDemo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlpViewModelDemo get() {
    return newInstance(contextProvider.get());
  }

  public static PlpViewModelDemo_Factory create(Provider<Context> contextProvider) {
    return new PlpViewModelDemo_Factory(contextProvider);
  }

  /**
   * Builds the view model directly from a context already in hand, skipping the provider.
   */
  public static PlpViewModelDemo newInstance(Context context) {
    return new PlpViewModelDemo(context);
  }
}
