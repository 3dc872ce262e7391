/*
 * Any implementation of this method injects the dependencies of a given ManageGroupActivity.
 */
package com.privevo.elica.ui.group;

public interface ManageGroupActivity_GeneratedInjector {
  void injectManageGroupActivity(ManageGroupActivity manageGroupActivity);
}
