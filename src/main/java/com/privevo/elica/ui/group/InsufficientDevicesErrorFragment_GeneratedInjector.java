/*
 * Declares the single hook used to fill an InsufficientDevicesErrorFragment's injected fields.
 */
package com.privevo.elica.ui.group;

public interface InsufficientDevicesErrorFragment_GeneratedInjector {
  void injectInsufficientDevicesErrorFragment(
      InsufficientDevicesErrorFragment insufficientDevicesErrorFragment);
}
