/*
 * Declares one void method that takes a CallForSupportFragment to inject.
 */
package com.privevo.elica.ui.support;

public interface CallForSupportFragment_GeneratedInjector {
    void injectCallForSupportFragment(CallForSupportFragment callForSupportFragment);
}
