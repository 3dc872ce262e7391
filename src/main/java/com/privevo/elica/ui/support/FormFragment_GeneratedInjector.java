/*
 * Declares one void method that takes a FormFragment to inject.
 */
package com.privevo.elica.ui.support;

public interface FormFragment_GeneratedInjector {
    void injectFormFragment(FormFragment formFragment);
}
