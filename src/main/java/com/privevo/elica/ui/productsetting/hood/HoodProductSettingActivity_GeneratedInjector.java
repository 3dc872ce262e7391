/*
 * Declares one void method that takes a HoodProductSettingActivity, for a component to implement.
 */
package com.privevo.elica.ui.productsetting.hood;

public interface HoodProductSettingActivity_GeneratedInjector {
  void injectHoodProductSettingActivity(HoodProductSettingActivity hoodProductSettingActivity);
}
