/*
 * Declares the single hook used to fill a ManageGroupFragment's injected fields.
 */
package com.privevo.elica.ui.group;

public interface ManageGroupFragment_GeneratedInjector {
  void injectManageGroupFragment(ManageGroupFragment manageGroupFragment);
}
