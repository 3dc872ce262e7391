/*
 * Fills the application class's workerFactory field. injectMembers asks the provider for a
 * HiltWorkerFactory on each call and passes the result to the static setter, which assigns the
 * field directly.
 */
package com.privevo.elica;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ElicaApp_MembersInjector implements MembersInjector<ElicaApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public ElicaApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<ElicaApp> create(Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new ElicaApp_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(ElicaApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  // Direct assignment works only because workerFactory is not private and is reachable from this
  // package.
  public static void injectWorkerFactory(ElicaApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
