/*
 * Declares one void method that takes a FilterFragment, for a component to implement.
 */
package com.privevo.elica.ui.pdp.hood.filter;

public interface FilterFragment_GeneratedInjector {
  void injectFilterFragment(FilterFragment filterFragment);
}
