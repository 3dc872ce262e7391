/*
 * Fills the injected fields of a NavigationActivity from three stored providers. The inherited
 * viewModelFactory is set through the BaseActivity injector's static helper, and the
 * sessionManager and mqttChannelRepository fields are set through this class's own static setters.
 * create() builds the injector, and injectMembers does all three assignments in one pass.
 */
package com.privevo.elica.ui;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;
import com.privevo.mqtt.MqttChannelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<MqttChannelRepository> mqttChannelRepositoryProvider;

  public NavigationActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.mqttChannelRepositoryProvider = mqttChannelRepositoryProvider;
  }

  public static MembersInjector<NavigationActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MqttChannelRepository> mqttChannelRepositoryProvider) {
    return new NavigationActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider, mqttChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    // The BaseActivity field is set first, through its shared helper, so the superclass part is
    // filled the same way its own injector does it.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectMqttChannelRepository(instance, mqttChannelRepositoryProvider.get());
  }

  /**
   * Assigns the field directly. It is unset until injectMembers runs, so code that runs before
   * injection sees null here.
   */
  public static void injectSessionManager(NavigationActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectMqttChannelRepository(NavigationActivity instance,
      MqttChannelRepository mqttChannelRepository) {
    instance.mqttChannelRepository = mqttChannelRepository;
  }
}
