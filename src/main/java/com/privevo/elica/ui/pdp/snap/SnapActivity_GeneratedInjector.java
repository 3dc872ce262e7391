/*
 * Declares one void method that takes a SnapActivity, for a component to implement.
 */
package com.privevo.elica.ui.pdp.snap;

public interface SnapActivity_GeneratedInjector {
  void injectSnapActivity(SnapActivity snapActivity);
}
