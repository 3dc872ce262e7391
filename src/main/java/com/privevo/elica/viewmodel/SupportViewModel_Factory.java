/*
 * Builds a SupportViewModel for Dagger from six providers: a Context, the SessionManager, a
 * CountryRepo, a SupportRepoInterface, a UserRepoInterface and a DevicesRepoInterface. The
 * constructor and create only keep the providers, so no dependency is resolved while the factory
 * is being set up. Each get call pulls one value from every provider and passes them to
 * newInstance, which calls the SupportViewModel constructor with them in the same order.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.CountryRepo;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.SupportRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CountryRepo> countriesRepoProvider;

  private final Provider<SupportRepoInterface> supportRepoProvider;

  private final Provider<UserRepoInterface> userRepositoryProvider;

  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  /**
   * The providers are stored unresolved, so a dependency that is costly or not yet ready is only
   * requested once a view model is actually needed.
   */
  public SupportViewModel_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CountryRepo> countriesRepoProvider,
      Provider<SupportRepoInterface> supportRepoProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.countriesRepoProvider = countriesRepoProvider;
    this.supportRepoProvider = supportRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SupportViewModel get() {
    // Every call resolves all six providers and returns a new SupportViewModel. The argument order
    // here must stay in line with newInstance and the view model constructor, because the values
    // are passed purely by position.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), countriesRepoProvider.get(), supportRepoProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. It takes the providers in the same
   * order as get passes their values on.
   */
  public static SupportViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CountryRepo> countriesRepoProvider,
      Provider<SupportRepoInterface> supportRepoProvider,
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider) {
    return new SupportViewModel_Factory(contextProvider, sessionManagerProvider, countriesRepoProvider, supportRepoProvider, userRepositoryProvider, deviceRepositoryProvider);
  }

  /**
   * Plain constructor call with no null checks, so any null a provider returns reaches
   * SupportViewModel unchanged.
   */
  public static SupportViewModel newInstance(Context context, SessionManager sessionManager,
      CountryRepo countriesRepo, SupportRepoInterface supportRepo,
      UserRepoInterface userRepository, DevicesRepoInterface deviceRepository) {
    return new SupportViewModel(context, sessionManager, countriesRepo, supportRepo, userRepository, deviceRepository);
  }
}
