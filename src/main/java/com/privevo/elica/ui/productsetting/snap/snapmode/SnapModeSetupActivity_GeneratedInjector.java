/*
 * Declares one void method that takes a SnapModeSetupActivity to inject.
 */
package com.privevo.elica.ui.productsetting.snap.snapmode;

public interface SnapModeSetupActivity_GeneratedInjector {
    void injectSnapModeSetupActivity(SnapModeSetupActivity snapModeSetupActivity);
}
