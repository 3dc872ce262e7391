/*
 * Declares one void method that takes an InsertUserDataFragment to inject.
 */
package com.privevo.elica.ui.userregistration;

public interface InsertUserDataFragment_GeneratedInjector {
    void injectInsertUserDataFragment(InsertUserDataFragment insertUserDataFragment);
}
