/*
 * Declares the single hook used to fill an InstallationDateFragment's injected fields.
 */
package com.privevo.elica.ui.addfilter;

public interface InstallationDateFragment_GeneratedInjector {
  void injectInstallationDateFragment(InstallationDateFragment installationDateFragment);
}
