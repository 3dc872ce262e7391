/*
 * Provides LoginViewModel objects to a Dagger graph. The constructor, or the static create
 * wrapper, stores seven providers: a context, a session manager, an authentication repository, an
 * MQTT channel repository, a shared preferences repository, a data updates logbook and a user
 * repository. Each get call draws one value from every provider and passes them to newInstance,
 * which runs the LoginViewModel constructor. All seven parameter types differ, so reordering the
 * arguments in create, the constructor or newInstance fails to compile rather than silently
 * swapping values.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.AuthenticationRepoInterface;
import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;
import com.privevo.mqtt.MqttChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Although named loginRepositoryProvider, this supplies the AuthenticationRepoInterface binding.
   */
  private final Provider<AuthenticationRepoInterface> loginRepositoryProvider;

  private final Provider<MqttChannelRepository> mqttChannelRepositoryProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  private final Provider<UserRepoInterface> userRepositoryProvider;

  public LoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AuthenticationRepoInterface> loginRepositoryProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<UserRepoInterface> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.mqttChannelRepositoryProvider = mqttChannelRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // All seven providers are queried on every call, context first and user repository last, and a
    // new view model is returned each time.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), loginRepositoryProvider.get(), mqttChannelRepositoryProvider.get(), sharedPreferencesProvider.get(), dataUpdatesLogbookProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly and takes the providers in the same
   * order.
   */
  public static LoginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AuthenticationRepoInterface> loginRepositoryProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<UserRepoInterface> userRepositoryProvider) {
    return new LoginViewModel_Factory(contextProvider, sessionManagerProvider, loginRepositoryProvider, mqttChannelRepositoryProvider, sharedPreferencesProvider, dataUpdatesLogbookProvider, userRepositoryProvider);
  }

  /**
   * Takes resolved dependencies in the same order as the providers, so a LoginViewModel can be
   * built without any provider.
   */
  public static LoginViewModel newInstance(Context context, SessionManager sessionManager,
      AuthenticationRepoInterface loginRepository,
      MqttChannelRepository mqttChannelRepository,
      SharedPreferencesRepoInterface sharedPreferences, DataUpdatesLogbook dataUpdatesLogbook,
      UserRepoInterface userRepository) {
    return new LoginViewModel(context, sessionManager, loginRepository, mqttChannelRepository, sharedPreferences, dataUpdatesLogbook, userRepository);
  }
}
