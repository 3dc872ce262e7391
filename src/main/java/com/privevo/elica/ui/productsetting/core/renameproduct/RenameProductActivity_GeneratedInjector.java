/*
 * Declares one void method that takes a RenameProductActivity, for a component to implement.
 */
package com.privevo.elica.ui.productsetting.core.renameproduct;

public interface RenameProductActivity_GeneratedInjector {
  void injectRenameProductActivity(RenameProductActivity renameProductActivity);
}
