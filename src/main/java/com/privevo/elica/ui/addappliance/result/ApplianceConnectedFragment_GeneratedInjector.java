/*
 * Declares the single hook used to fill an ApplianceConnectedFragment's injected fields.
 */
package com.privevo.elica.ui.addappliance.result;

public interface ApplianceConnectedFragment_GeneratedInjector {
  void injectApplianceConnectedFragment(
      ApplianceConnectedFragment applianceConnectedFragment);
}
