/*
 * Any implementation supplies the injected dependencies of a LegalClausesActivity instance.
 */
package com.privevo.elica.ui.legalclauses;

public interface LegalClausesActivity_GeneratedInjector {
  void injectLegalClausesActivity(LegalClausesActivity legalClausesActivity);
}
