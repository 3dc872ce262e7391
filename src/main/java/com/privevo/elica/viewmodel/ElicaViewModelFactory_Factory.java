/*
 * Builds ElicaViewModelFactory objects in two steps. newInstance passes the map from view-model
 * class to Provider into the constructor, then get() sets the sessionManager field through
 * ElicaViewModelFactory_MembersInjector before handing the object out. Both providers are resolved
 * on each get() call.
 */
package com.privevo.elica.viewmodel;

import androidx.lifecycle.ViewModel;

import com.privevo.elica.SessionManager;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ElicaViewModelFactory_Factory implements Factory<ElicaViewModelFactory> {
  /**
   * Resolves to a map keyed by view-model class, each entry holding the Provider that can build
   * that class.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ElicaViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.creatorsProvider = creatorsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ElicaViewModelFactory get() {
    // The constructor runs before sessionManager is assigned, so constructor code cannot see the
    // session manager set here.
    ElicaViewModelFactory instance = newInstance(creatorsProvider.get());
    // Field injection happens after construction; skipping this step would leave sessionManager
    // without the value from this factory's provider.
    ElicaViewModelFactory_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  public static ElicaViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ElicaViewModelFactory_Factory(creatorsProvider, sessionManagerProvider);
  }

  /**
   * Unlike get(), performs no field injection, so the returned object has no session manager
   * assigned by this class.
   */
  public static ElicaViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ElicaViewModelFactory(creators);
  }
}
