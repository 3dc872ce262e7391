/*
 * Any implementation supplies the injected dependencies of a NetworkStatusFragment instance.
 */
package com.privevo.elica.ui.addappliance.connectwifi;

public interface NetworkStatusFragment_GeneratedInjector {
  void injectNetworkStatusFragment(NetworkStatusFragment networkStatusFragment);
}
