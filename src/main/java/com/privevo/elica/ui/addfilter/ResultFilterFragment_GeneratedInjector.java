/*
 * Declares the single hook used to fill a ResultFilterFragment's injected fields.
 */
package com.privevo.elica.ui.addfilter;

public interface ResultFilterFragment_GeneratedInjector {
  void injectResultFilterFragment(ResultFilterFragment resultFilterFragment);
}
