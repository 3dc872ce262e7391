/*
 * Any implementation supplies the injected dependencies of a SnapProvisioningActivity instance.
 */
package com.privevo.elica.ui.addappliance.snap;

public interface SnapProvisioningActivity_GeneratedInjector {
  void injectSnapProvisioningActivity(SnapProvisioningActivity snapProvisioningActivity);
}
