/*
 * Declares one void method that takes a SnapLightSettingsFragment, for a component to implement.
 */
package com.privevo.elica.ui.pdp.snap.general;

public interface SnapLightSettingsFragment_GeneratedInjector {
  void injectSnapLightSettingsFragment(SnapLightSettingsFragment snapLightSettingsFragment);
}
