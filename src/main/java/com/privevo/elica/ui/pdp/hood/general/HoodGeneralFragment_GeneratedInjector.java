/*
 * Declares one void method that takes a HoodGeneralFragment, for a component to implement.
 */
package com.privevo.elica.ui.pdp.hood.general;

public interface HoodGeneralFragment_GeneratedInjector {
  void injectHoodGeneralFragment(HoodGeneralFragment hoodGeneralFragment);
}
