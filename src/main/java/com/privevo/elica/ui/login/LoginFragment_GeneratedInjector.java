/*
 * Any implementation of this method injects the dependencies of a given LoginFragment.
 */
package com.privevo.elica.ui.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
