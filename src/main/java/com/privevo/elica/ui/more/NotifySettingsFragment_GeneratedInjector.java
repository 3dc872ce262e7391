/*
 * Any implementation supplies the injected dependencies of a NotifySettingsFragment instance.
 */
package com.privevo.elica.ui.more;

public interface NotifySettingsFragment_GeneratedInjector {
  void injectNotifySettingsFragment(NotifySettingsFragment notifySettingsFragment);
}
