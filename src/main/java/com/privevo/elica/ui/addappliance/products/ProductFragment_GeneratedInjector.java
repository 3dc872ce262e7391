/*
 * Any implementation of this method injects the dependencies of a given ProductFragment.
 */
package com.privevo.elica.ui.addappliance.products;

public interface ProductFragment_GeneratedInjector {
  void injectProductFragment(ProductFragment productFragment);
}
