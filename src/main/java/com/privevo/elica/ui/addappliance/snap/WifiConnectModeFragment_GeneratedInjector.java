/*
 * Declares the single hook used to fill a WifiConnectModeFragment's injected fields.
 */
package com.privevo.elica.ui.addappliance.snap;

public interface WifiConnectModeFragment_GeneratedInjector {
  void injectWifiConnectModeFragment(WifiConnectModeFragment wifiConnectModeFragment);
}
