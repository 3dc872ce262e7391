/*
 * Declares one void method that takes a DeleteAccountFragment to inject.
 */
package com.privevo.elica.ui.profile;

public interface DeleteAccountFragment_GeneratedInjector {
    void injectDeleteAccountFragment(DeleteAccountFragment deleteAccountFragment);
}
