/*
 * Declares one void method that takes a SnapProductSettingActivity to inject.
 */
package com.privevo.elica.ui.productsetting.snap;

public interface SnapProductSettingActivity_GeneratedInjector {
    void injectSnapProductSettingActivity(SnapProductSettingActivity snapProductSettingActivity);
}
