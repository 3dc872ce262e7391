/*
 * Declares one void method that takes a SupportActivity to inject.
 */
package com.privevo.elica.ui.support;

public interface SupportActivity_GeneratedInjector {
    void injectSupportActivity(SupportActivity supportActivity);
}
