/*
 * Any implementation of this method injects the dependencies of a given ConnectModeFragment.
 */
package com.privevo.elica.ui.addappliance.connectmode;

public interface ConnectModeFragment_GeneratedInjector {
  void injectConnectModeFragment(ConnectModeFragment connectModeFragment);
}
