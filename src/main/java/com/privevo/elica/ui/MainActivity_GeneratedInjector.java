/*
 * Declares the method through which a MainActivity receives injected members.
 */
package com.privevo.elica.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
