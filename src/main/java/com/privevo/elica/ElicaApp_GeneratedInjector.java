/*
 * Declares a single injection method taking an ElicaApp; implementations supply the body.
 */
package com.privevo.elica;

public interface ElicaApp_GeneratedInjector {
  void injectElicaApp(ElicaApp elicaApp);
}
