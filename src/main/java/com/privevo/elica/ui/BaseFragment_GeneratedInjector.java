/*
 * Declares the method through which a BaseFragment receives injected members.
 */
package com.privevo.elica.ui;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
