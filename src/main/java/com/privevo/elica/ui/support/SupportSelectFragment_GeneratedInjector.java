/*
 * Declares one void method that takes a SupportSelectFragment to inject.
 */
package com.privevo.elica.ui.support;

public interface SupportSelectFragment_GeneratedInjector {
    void injectSupportSelectFragment(SupportSelectFragment supportSelectFragment);
}
