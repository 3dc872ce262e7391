/*
 * Declares the method through which an AddApplianceActivity receives injected members.
 */
package com.privevo.elica.ui.addappliance;

public interface AddApplianceActivity_GeneratedInjector {
  void injectAddApplianceActivity(AddApplianceActivity addApplianceActivity);
}
