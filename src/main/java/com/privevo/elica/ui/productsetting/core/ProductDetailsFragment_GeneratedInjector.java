/*
 * Declares one void method that takes a ProductDetailsFragment, for a component to implement.
 */
package com.privevo.elica.ui.productsetting.core;

public interface ProductDetailsFragment_GeneratedInjector {
  void injectProductDetailsFragment(ProductDetailsFragment productDetailsFragment);
}
