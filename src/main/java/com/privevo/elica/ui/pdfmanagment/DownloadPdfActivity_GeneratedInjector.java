/*
 * Declares one void method that takes a DownloadPdfActivity, for a component to implement.
 */
package com.privevo.elica.ui.pdfmanagment;

public interface DownloadPdfActivity_GeneratedInjector {
  void injectDownloadPdfActivity(DownloadPdfActivity downloadPdfActivity);
}
