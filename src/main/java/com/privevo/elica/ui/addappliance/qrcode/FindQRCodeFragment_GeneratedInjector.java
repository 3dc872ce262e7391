/*
 * Declares the single hook used to fill a FindQRCodeFragment's injected fields.
 */
package com.privevo.elica.ui.addappliance.qrcode;

public interface FindQRCodeFragment_GeneratedInjector {
  void injectFindQRCodeFragment(FindQRCodeFragment findQRCodeFragment);
}
