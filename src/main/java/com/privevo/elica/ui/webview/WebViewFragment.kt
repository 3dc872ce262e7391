/*
 * Shows one URL in a WebView with JavaScript enabled, switching between a progress view and the
 * page while it loads. instance() stores the URL in the arguments, and initUI() reads it back and
 * loads it. goBackInWebView() lets the host step back through the page history. set() requires the
 * host activity to implement InteractionListener and throws otherwise.
 */
package com.privevo.elica.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment() {

  private lateinit var mInteractionListener: InteractionListener

  override fun set() {
    // Any host that does not implement InteractionListener makes set() throw a RuntimeException.
    mInteractionListener = if (requireActivity() is InteractionListener) {
      requireActivity() as InteractionListener
    } else {
      throw RuntimeException(
        context.toString()
          + " must implement WebViewFragment.InteractionListener"
      )
    }
  }

  override fun getLayout(): Int {
    return R.layout.item_web_view_layout
  }

  override fun ready() {
    initUI()
  }

  private fun initUI() {
    val mWebView: WebView = requireView().findViewById(R.id.elica_web_view)
    mWebView.settings.javaScriptEnabled = true
    // An empty URL stored by instance() is not null, so this fallback applies only when the
    // arguments or the key are absent.
    val url =
      arguments?.getString(KEY_BUNDLE_URL) ?: "https://www.google.com/"
    mWebView.loadUrl(url)

    requireView().findViewById<WebView>(R.id.elica_web_view).webViewClient =
      object : WebViewClient() {
        // While a page loads, the WebView is hidden and the progress frame is shown;
        // onPageFinished reverses both.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
          super.onPageStarted(view, url, favicon)
          requireView().findViewById<FrameLayout>(R.id.progress)?.visibility = View.VISIBLE
          requireView().findViewById<WebView>(R.id.elica_web_view)?.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
          super.onPageFinished(view, url)
          requireView().findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE
          requireView().findViewById<WebView>(R.id.elica_web_view)?.visibility = View.VISIBLE
        }
      }
  }

  /**
   * Returns true only when the WebView had history and was sent back; false tells the caller to
   * handle the press itself.
   */
  fun goBackInWebView(): Boolean {
    var handled = false

    if (requireView().findViewById<WebView>(R.id.elica_web_view).canGoBack()) {
      requireView().findViewById<WebView>(R.id.elica_web_view).goBack()
      handled = true
    }

    return handled
  }

  companion object {
    const val TAG = "WebViewFragment"

    /**
     * Keeps the URL in the arguments bundle, so it survives fragment recreation and is read in
     * initUI().
     */
    fun instance(url: String): WebViewFragment {
      val fragment = WebViewFragment()
      val args = Bundle()
      args.putString(KEY_BUNDLE_URL, url)
      fragment.arguments = args

      return fragment
    }

    private const val KEY_BUNDLE_URL = "com.privevo.elica.ui.WebViewFragment.KEY_BUNDLE_URL"
  }

  /**
   * Marker interface with no methods; set() checks only that the host activity implements it.
   */
  interface InteractionListener {

  }
}
