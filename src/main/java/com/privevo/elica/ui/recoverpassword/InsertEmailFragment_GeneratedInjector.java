/*
 * Declares one void method that takes an InsertEmailFragment to inject.
 */
package com.privevo.elica.ui.recoverpassword;

public interface InsertEmailFragment_GeneratedInjector {
    void injectInsertEmailFragment(InsertEmailFragment insertEmailFragment);
}
