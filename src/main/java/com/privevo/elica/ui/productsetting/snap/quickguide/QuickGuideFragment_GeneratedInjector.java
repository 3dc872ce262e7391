/*
 * Declares one void method that takes a QuickGuideFragment to inject.
 */
package com.privevo.elica.ui.productsetting.snap.quickguide;

public interface QuickGuideFragment_GeneratedInjector {
    void injectQuickGuideFragment(QuickGuideFragment quickGuideFragment);
}
