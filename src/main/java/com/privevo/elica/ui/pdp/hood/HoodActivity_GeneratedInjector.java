/*
 * Declares one void method that takes a HoodActivity, for a component to implement.
 */
package com.privevo.elica.ui.pdp.hood;

public interface HoodActivity_GeneratedInjector {
  void injectHoodActivity(HoodActivity hoodActivity);
}
