/*
 * Declares the hook that fills a LocalPushNotificationReceiver's injected fields.
 */
package com.privevo.elica.pushnotification;

public interface LocalPushNotificationReceiver_GeneratedInjector {
  void injectLocalPushNotificationReceiver(LocalPushNotificationReceiver localPushNotificationReceiver);
}
