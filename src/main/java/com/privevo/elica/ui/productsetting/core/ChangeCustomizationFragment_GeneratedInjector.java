/*
 * Declares one void method that takes a ChangeCustomizationFragment, for a component to implement.
 */
package com.privevo.elica.ui.productsetting.core;

public interface ChangeCustomizationFragment_GeneratedInjector {
  void injectChangeCustomizationFragment(ChangeCustomizationFragment changeCustomizationFragment);
}
