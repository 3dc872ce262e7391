/*
 * Declares one void method that takes a WebViewFragment to inject.
 */
package com.privevo.elica.ui.webview;

public interface WebViewFragment_GeneratedInjector {
    void injectWebViewFragment(WebViewFragment webViewFragment);
}
