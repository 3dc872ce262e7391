/*
 * Provides MoreViewModelDemo objects to a Dagger graph. Each one is built around a
 * SettingsViewModelDemo taken from the stored provider.
 */
package com.privevo.elica.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModelDemo_Factory implements Factory<MoreViewModelDemo> {
  private final Provider<SettingsViewModelDemo> settingsViewModelProvider;

  public MoreViewModelDemo_Factory(Provider<SettingsViewModelDemo> settingsViewModelProvider) {
    this.settingsViewModelProvider = settingsViewModelProvider;
  }

  @Override
  public MoreViewModelDemo get() {
    // The settings view model is fetched on every call, so it is shared only if its own binding is
    // scoped.
    return newInstance(settingsViewModelProvider.get());
  }

  public static MoreViewModelDemo_Factory create(
      Provider<SettingsViewModelDemo> settingsViewModelProvider) {
    return new MoreViewModelDemo_Factory(settingsViewModelProvider);
  }

  public static MoreViewModelDemo newInstance(SettingsViewModelDemo settingsViewModel) {
    return new MoreViewModelDemo(settingsViewModel);
  }
}
