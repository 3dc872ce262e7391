/*
 * Declares one void method that takes a SnapOperationSettingsActivity instance to inject.
 */
package com.privevo.elica.ui.productsetting.snap.listoption;

public interface SnapOperationSettingsActivity_GeneratedInjector {
    void injectSnapOperationSettingsActivity(SnapOperationSettingsActivity snapOperationSettingsActivity);
}
