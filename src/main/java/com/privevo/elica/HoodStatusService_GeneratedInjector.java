/*
 * Declares the hook through which ServiceC can inject HoodStatusService.
 */
package com.privevo.elica;

public interface HoodStatusService_GeneratedInjector {
  void injectHoodStatusService(HoodStatusService hoodStatusService);
}
