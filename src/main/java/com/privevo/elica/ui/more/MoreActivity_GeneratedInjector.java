/*
 * Declares the single hook used to fill a MoreActivity's injected fields.
 */
package com.privevo.elica.ui.more;

public interface MoreActivity_GeneratedInjector {
  void injectMoreActivity(MoreActivity moreActivity);
}
