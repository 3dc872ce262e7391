/*
 * Declares one void method that takes a SnapModeSetupFragment to inject.
 */
package com.privevo.elica.ui.productsetting.snap.snapmode;

public interface SnapModeSetupFragment_GeneratedInjector {
    void injectSnapModeSetupFragment(SnapModeSetupFragment snapModeSetupFragment);
}
