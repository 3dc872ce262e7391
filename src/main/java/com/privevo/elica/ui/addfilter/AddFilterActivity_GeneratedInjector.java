/*
 * Any implementation of this method injects the dependencies of a given AddFilterActivity.
 */
package com.privevo.elica.ui.addfilter;

public interface AddFilterActivity_GeneratedInjector {
  void injectAddFilterActivity(AddFilterActivity addFilterActivity);
}
