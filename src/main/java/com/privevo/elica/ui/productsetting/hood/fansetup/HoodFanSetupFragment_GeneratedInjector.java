/*
 * Declares one void method that takes a HoodFanSetupFragment to inject.
 */
package com.privevo.elica.ui.productsetting.hood.fansetup;

public interface HoodFanSetupFragment_GeneratedInjector {
    void injectHoodFanSetupFragment(HoodFanSetupFragment hoodFanSetupFragment);
}
