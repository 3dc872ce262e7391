/*
 * Provides FilterViewModelDemo objects to a Dagger graph: each get call takes a context from the
 * stored provider and passes it to newInstance.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModelDemo_Factory implements Factory<FilterViewModelDemo> {
  private final Provider<Context> contextProvider;

  public FilterViewModelDemo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FilterViewModelDemo get() {
    return newInstance(contextProvider.get());
  }

  public static FilterViewModelDemo_Factory create(Provider<Context> contextProvider) {
    return new FilterViewModelDemo_Factory(contextProvider);
  }

  /**
   * Builds the view model from a context the caller already holds, without going through any
   * provider.
   */
  public static FilterViewModelDemo newInstance(Context context) {
    return new FilterViewModelDemo(context);
  }
}
