/*
 * Declares the single hook used to fill a NetworkListFragment's injected fields.
 */
package com.privevo.elica.ui.addappliance.connectwifi;

public interface NetworkListFragment_GeneratedInjector {
  void injectNetworkListFragment(NetworkListFragment networkListFragment);
}
