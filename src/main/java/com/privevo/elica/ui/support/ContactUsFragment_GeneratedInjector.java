/*
 * Declares one void method that takes a ContactUsFragment to inject.
 */
package com.privevo.elica.ui.support;

public interface ContactUsFragment_GeneratedInjector {
    void injectContactUsFragment(ContactUsFragment contactUsFragment);
}
