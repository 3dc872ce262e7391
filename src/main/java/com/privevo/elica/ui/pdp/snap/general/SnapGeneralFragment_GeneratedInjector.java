/*
 * Declares one void method that takes a SnapGeneralFragment, for a component to implement.
 */
package com.privevo.elica.ui.pdp.snap.general;

public interface SnapGeneralFragment_GeneratedInjector {
  void injectSnapGeneralFragment(SnapGeneralFragment snapGeneralFragment);
}
