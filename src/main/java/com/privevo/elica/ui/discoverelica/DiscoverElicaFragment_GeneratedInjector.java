/*
 * Any implementation of this method injects the dependencies of a given DiscoverElicaFragment.
 */
package com.privevo.elica.ui.discoverelica;

public interface DiscoverElicaFragment_GeneratedInjector {
  void injectDiscoverElicaFragment(DiscoverElicaFragment discoverElicaFragment);
}
