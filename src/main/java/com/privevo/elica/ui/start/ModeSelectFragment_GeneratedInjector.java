/*
 * Declares one void method that takes a ModeSelectFragment to inject.
 */
package com.privevo.elica.ui.start;

public interface ModeSelectFragment_GeneratedInjector {
    void injectModeSelectFragment(ModeSelectFragment modeSelectFragment);
}
