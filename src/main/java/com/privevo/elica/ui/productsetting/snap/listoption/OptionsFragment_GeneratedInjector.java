/*
 * Declares one void method that takes an OptionsFragment to inject.
 */
package com.privevo.elica.ui.productsetting.snap.listoption;

public interface OptionsFragment_GeneratedInjector {
    void injectOptionsFragment(OptionsFragment optionsFragment);
}
