/*
 * Declares one void method that takes a DeleteProductFragment, for a component to implement.
 */
package com.privevo.elica.ui.productsetting.core.deleteproduct;

public interface DeleteProductFragment_GeneratedInjector {
  void injectDeleteProductFragment(DeleteProductFragment deleteProductFragment);
}
