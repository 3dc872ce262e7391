/*
 * Declares one void method that takes a DeleteProductActivity, for a component to implement.
 */
package com.privevo.elica.ui.productsetting.core.deleteproduct;

public interface DeleteProductActivity_GeneratedInjector {
  void injectDeleteProductActivity(DeleteProductActivity deleteProductActivity);
}
