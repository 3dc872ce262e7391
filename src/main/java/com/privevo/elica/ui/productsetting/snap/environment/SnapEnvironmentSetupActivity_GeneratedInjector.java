/*
 * Declares one void method that takes a SnapEnvironmentSetupActivity instance to inject.
 */
package com.privevo.elica.ui.productsetting.snap.environment;

public interface SnapEnvironmentSetupActivity_GeneratedInjector {
    void injectSnapEnvironmentSetupActivity(SnapEnvironmentSetupActivity snapEnvironmentSetupActivity);
}
