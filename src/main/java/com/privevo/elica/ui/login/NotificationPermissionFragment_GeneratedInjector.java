/*
 * Declares the single hook used to fill a NotificationPermissionFragment's injected fields.
 */
package com.privevo.elica.ui.login;

public interface NotificationPermissionFragment_GeneratedInjector {
  void injectNotificationPermissionFragment(
      NotificationPermissionFragment notificationPermissionFragment);
}
