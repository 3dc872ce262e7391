/*
 * Declares one void method that takes a UserRegistrationActivity to inject.
 */
package com.privevo.elica.ui.userregistration;

public interface UserRegistrationActivity_GeneratedInjector {
    void injectUserRegistrationActivity(UserRegistrationActivity userRegistrationActivity);
}
