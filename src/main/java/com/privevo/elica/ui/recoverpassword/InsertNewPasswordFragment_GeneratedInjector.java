/*
 * Declares one void method that takes an InsertNewPasswordFragment to inject.
 */
package com.privevo.elica.ui.recoverpassword;

public interface InsertNewPasswordFragment_GeneratedInjector {
    void injectInsertNewPasswordFragment(InsertNewPasswordFragment insertNewPasswordFragment);
}
