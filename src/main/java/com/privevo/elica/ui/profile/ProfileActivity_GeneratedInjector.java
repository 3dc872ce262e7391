/*
 * Declares one void method that takes a ProfileActivity to inject.
 */
package com.privevo.elica.ui.profile;

public interface ProfileActivity_GeneratedInjector {
    void injectProfileActivity(ProfileActivity profileActivity);
}
