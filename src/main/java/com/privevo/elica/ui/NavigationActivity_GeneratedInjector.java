/*
 * Declares the method through which a NavigationActivity receives injected members.
 */
package com.privevo.elica.ui;

public interface NavigationActivity_GeneratedInjector {
  void injectNavigationActivity(NavigationActivity navigationActivity);
}
