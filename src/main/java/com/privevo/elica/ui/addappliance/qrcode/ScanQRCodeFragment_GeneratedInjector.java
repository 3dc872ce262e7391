/*
 * Any implementation supplies the injected dependencies of a ScanQRCodeFragment instance.
 */
package com.privevo.elica.ui.addappliance.qrcode;

public interface ScanQRCodeFragment_GeneratedInjector {
  void injectScanQRCodeFragment(ScanQRCodeFragment scanQRCodeFragment);
}
