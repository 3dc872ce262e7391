/*
 * Any implementation supplies the injected dependencies of an InstallationFilterFragment instance.
 */
package com.privevo.elica.ui.addfilter;

public interface InstallationFilterFragment_GeneratedInjector {
  void injectInstallationFilterFragment(InstallationFilterFragment installationFilterFragment);
}
