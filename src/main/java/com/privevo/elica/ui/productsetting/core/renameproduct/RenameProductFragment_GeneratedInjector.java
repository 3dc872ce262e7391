/*
 * Declares one void method that takes a RenameProductFragment, for a component to implement.
 */
package com.privevo.elica.ui.productsetting.core.renameproduct;

public interface RenameProductFragment_GeneratedInjector {
  void injectRenameProductFragment(RenameProductFragment renameProductFragment);
}
