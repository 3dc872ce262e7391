/*
 * Any implementation supplies the injected dependencies of a NetworkConnectionFragment instance.
 */
package com.privevo.elica.ui.addappliance.connectwifi;

public interface NetworkConnectionFragment_GeneratedInjector {
  void injectNetworkConnectionFragment(NetworkConnectionFragment networkConnectionFragment);
}
