/*
 * Declares one void method that takes a RecoverPasswordActivity to inject.
 */
package com.privevo.elica.ui.recoverpassword;

public interface RecoverPasswordActivity_GeneratedInjector {
    void injectRecoverPasswordActivity(RecoverPasswordActivity recoverPasswordActivity);
}
