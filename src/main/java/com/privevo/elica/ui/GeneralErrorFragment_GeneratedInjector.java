/*
 * Declares the method through which a GeneralErrorFragment receives injected members.
 */
package com.privevo.elica.ui;

public interface GeneralErrorFragment_GeneratedInjector {
  void injectGeneralErrorFragment(GeneralErrorFragment generalErrorFragment);
}
