/*
 * Declares one void method that takes a HoodFanSetupActivity to inject.
 */
package com.privevo.elica.ui.productsetting.hood.fansetup;

public interface HoodFanSetupActivity_GeneratedInjector {
    void injectHoodFanSetupActivity(HoodFanSetupActivity hoodFanSetupActivity);
}
