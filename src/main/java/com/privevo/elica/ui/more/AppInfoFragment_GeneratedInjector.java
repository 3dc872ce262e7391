/*
 * Any implementation of this method injects the dependencies of a given AppInfoFragment.
 */
package com.privevo.elica.ui.more;

public interface AppInfoFragment_GeneratedInjector {
  void injectAppInfoFragment(AppInfoFragment appInfoFragment);
}
