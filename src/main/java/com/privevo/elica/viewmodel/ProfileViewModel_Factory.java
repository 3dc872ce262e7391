/*
 * Supplies ProfileViewModel objects to the Dagger graph from four providers: a user repository, a
 * SessionManager, an MqttChannelRepository and a shared-preferences repository. It takes no
 * Context. Each get resolves all four providers and passes the values, in that order, through
 * newInstance to the constructor, so every call returns a new view model.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;
import com.privevo.mqtt.MqttChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<UserRepoInterface> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The MQTT channel repository comes from the com.privevo.mqtt package. It is resolved the same
   * way as the other dependencies, once per get call.
   */
  private final Provider<MqttChannelRepository> mqttChannelRepositoryProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider;

  public ProfileViewModel_Factory(Provider<UserRepoInterface> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.mqttChannelRepositoryProvider = mqttChannelRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are queried left to right, with the user repository first and shared preferences
    // last. An exception from any of them ends the call before the view model is constructed.
    return newInstance(userRepositoryProvider.get(), sessionManagerProvider.get(), mqttChannelRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider) {
    return new ProfileViewModel_Factory(userRepositoryProvider, sessionManagerProvider, mqttChannelRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * Forwards uri, sessionManager, mqttChannelRepository and spri by position to the
   * ProfileViewModel constructor.
   */
  public static ProfileViewModel newInstance(UserRepoInterface uri, SessionManager sessionManager,
      MqttChannelRepository mqttChannelRepository, SharedPreferencesRepoInterface spri) {
    return new ProfileViewModel(uri, sessionManager, mqttChannelRepository, spri);
  }
}
