/*
 * Declares the single hook used to fill an InstallationTypeFragment's injected fields.
 */
package com.privevo.elica.ui.addappliance.installationtype;

public interface InstallationTypeFragment_GeneratedInjector {
  void injectInstallationTypeFragment(InstallationTypeFragment installationTypeFragment);
}
