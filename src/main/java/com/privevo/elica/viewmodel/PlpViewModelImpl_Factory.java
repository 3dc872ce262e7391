/*
 * Supplies PlpViewModelImpl objects to the Dagger dependency graph. create or the constructor
 * stores four providers: a Context, a devices repository, a groups repository and a
 * SessionManager. Each get then pulls one value from every provider and passes them to
 * newInstance, which calls the view model constructor with the arguments in that same order.
 * Nothing is cached here, so every get yields a new view model.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.GroupsRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlpViewModelImpl_Factory implements Factory<PlpViewModelImpl> {
  /**
   * The providers are kept instead of their values, so dependencies are resolved each time get
   * runs. None is checked for null when stored, so a null provider fails only when get calls it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DevicesRepoInterface> devicesRepoProvider;

  private final Provider<GroupsRepoInterface> groupsRepoProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public PlpViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<GroupsRepoInterface> groupsRepoProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.devicesRepoProvider = devicesRepoProvider;
    this.groupsRepoProvider = groupsRepoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public PlpViewModelImpl get() {
    // Arguments are evaluated left to right, so the Context provider is asked first and the
    // SessionManager provider last.
    return newInstance(contextProvider.get(), devicesRepoProvider.get(), groupsRepoProvider.get(), sessionManagerProvider.get());
  }

  public static PlpViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepoProvider,
      Provider<GroupsRepoInterface> groupsRepoProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new PlpViewModelImpl_Factory(contextProvider, devicesRepoProvider, groupsRepoProvider, sessionManagerProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build a view model directly, without
   * going through providers.
   */
  public static PlpViewModelImpl newInstance(Context context, DevicesRepoInterface dri,
      GroupsRepoInterface gri, SessionManager sessionManager) {
    return new PlpViewModelImpl(context, dri, gri, sessionManager);
  }
}
