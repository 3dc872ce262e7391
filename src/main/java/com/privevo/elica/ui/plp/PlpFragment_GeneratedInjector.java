/*
 * Declares one void method that takes a PlpFragment, for a component to implement.
 */
package com.privevo.elica.ui.plp;

public interface PlpFragment_GeneratedInjector {
  void injectPlpFragment(PlpFragment plpFragment);
}
