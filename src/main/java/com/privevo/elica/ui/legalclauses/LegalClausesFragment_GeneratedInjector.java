/*
 * Declares the single hook used to fill a LegalClausesFragment's injected fields.
 */
package com.privevo.elica.ui.legalclauses;

public interface LegalClausesFragment_GeneratedInjector {
  void injectLegalClausesFragment(LegalClausesFragment legalClausesFragment);
}
