/*
 * Declares one void method that takes a PersonalInfoFragment to inject.
 */
package com.privevo.elica.ui.profile;

public interface PersonalInfoFragment_GeneratedInjector {
    void injectPersonalInfoFragment(PersonalInfoFragment personalInfoFragment);
}
