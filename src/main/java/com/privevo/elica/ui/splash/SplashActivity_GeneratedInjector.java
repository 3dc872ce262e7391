/*
 * Declares one void method that takes a SplashActivity to inject.
 */
package com.privevo.elica.ui.splash;

public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
