/*
 * Declares one void method that takes a LightSettingsFragment, for a component to implement.
 */
package com.privevo.elica.ui.pdp.hood.general;

public interface LightSettingsFragment_GeneratedInjector {
  void injectLightSettingsFragment(LightSettingsFragment lightSettingsFragment);
}
