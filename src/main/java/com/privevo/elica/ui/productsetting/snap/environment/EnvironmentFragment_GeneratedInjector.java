/*
 * Declares one void method that takes an EnvironmentFragment to inject.
 */
package com.privevo.elica.ui.productsetting.snap.environment;

public interface EnvironmentFragment_GeneratedInjector {
    void injectEnvironmentFragment(EnvironmentFragment environmentFragment);
}
