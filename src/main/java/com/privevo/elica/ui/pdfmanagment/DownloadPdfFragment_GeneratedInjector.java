/*
 * Declares one void method that takes a DownloadPdfFragment, for a component to implement.
 */
package com.privevo.elica.ui.pdfmanagment;

public interface DownloadPdfFragment_GeneratedInjector {
  void injectDownloadPdfFragment(DownloadPdfFragment downloadPdfFragment);
}
