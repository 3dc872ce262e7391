/*
 * Declares one void method that takes an InsertPinFragment to inject.
 */
package com.privevo.elica.ui.userregistration;

public interface InsertPinFragment_GeneratedInjector {
    void injectInsertPinFragment(InsertPinFragment insertPinFragment);
}
