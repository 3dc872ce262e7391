/*
 * Provides NavigationViewModelDemo objects to a Dagger graph: each get call takes a context from
 * the stored provider and passes it to newInstance, which runs the constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationViewModelDemo_Factory implements Factory<NavigationViewModelDemo> {
  private final Provider<Context> contextProvider;

  public NavigationViewModelDemo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationViewModelDemo get() {
    return newInstance(contextProvider.get());
  }

  public static NavigationViewModelDemo_Factory create(Provider<Context> contextProvider) {
    return new NavigationViewModelDemo_Factory(contextProvider);
  }

  /**
   * Builds the view model from a context the caller already holds.
   */
  public static NavigationViewModelDemo newInstance(Context context) {
    return new NavigationViewModelDemo(context);
  }
}
