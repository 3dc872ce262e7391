/*
 * Declares the method through which an InputEnterFragment receives injected members.
 */
package com.privevo.elica.ui.addappliance;

public interface InputEnterFragment_GeneratedInjector {
  void injectInputEnterFragment(InputEnterFragment inputEnterFragment);
}
