package com.privevo.elica.ui;

/**
 * The single method takes an existing PushNotificationLauncherActivity and fills its members.
 */
public interface PushNotificationLauncherActivity_GeneratedInjector {
  void injectPushNotificationLauncherActivity(
      PushNotificationLauncherActivity pushNotificationLauncherActivity);
}
