/*
 * Declares one void method that takes a WebViewActivity to inject.
 */
package com.privevo.elica.ui.webview;

public interface WebViewActivity_GeneratedInjector {
    void injectWebViewActivity(WebViewActivity webViewActivity);
}
