/*
 * Hosts a WebViewFragment in a screen whose layout and toolbar follow the LayoutMode passed in the
 * launching intent. getIntent() packs the mode, an optional title and the URL as extras.
 * getLayout() and init() each read the mode again, and ready() sets up the toolbar before adding
 * the fragment with the URL. Toolbar buttons and system back both go through onBackPressed(),
 * which first lets the fragment's WebView go back and leaves the screen only when there is no page
 * history.
 */
package com.privevo.elica.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Constants
import com.privevo.elica.R
import com.privevo.elica.ui.LayoutMode
import com.privevo.elica.ui.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity(), WebViewFragment.InteractionListener {

  override fun getLayout(): Int {
    val bundle = intent

    // From API 33 the type-checked getSerializableExtra overload is used; older versions cast, and
    // a missing or foreign value becomes null.
    val mode = when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getSerializableExtra(
        KEY_BUNDLE_LAYOUT_MODE, LayoutMode::class.java
      )

      else -> {
        @Suppress("DEPRECATION") (bundle.getSerializableExtra(KEY_BUNDLE_LAYOUT_MODE) as? LayoutMode)
      }
    }

    // Only LIGHT gets the secondary layout; DARK, null or any other mode uses the general layout.
    return when (mode) {
      LayoutMode.LIGHT -> R.layout.activity_secondary
      else -> R.layout.activity_general
    }
  }

  override fun ready() {
    init()

    val extras = intent
    // A missing URL extra becomes an empty string rather than null, so the fragment always
    // receives a non-null value.
    val url = extras?.getStringExtra(KEY_BUNDLE_URL) ?: ""

    goToFragment(WebViewFragment.instance(url), "WebViewFragment")
  }

  private fun init() {
    val bundle = intent

    // Reads the mode the same way getLayout() does, so the toolbar setup matches the layout chosen
    // there.
    val mode = when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getSerializableExtra(
        KEY_BUNDLE_LAYOUT_MODE, LayoutMode::class.java
      )

      else -> {
        @Suppress("DEPRECATION") (bundle.getSerializableExtra(KEY_BUNDLE_LAYOUT_MODE) as? LayoutMode)
      }
    }

    // A null or unrecognised mode falls through to the default toolbar, which shows the logo
    // instead of a title.
    when (mode) {
      LayoutMode.LIGHT -> {
        setupToolbarLight()
      }

      LayoutMode.DARK -> {
        setupToolbarDark()
      }

      else -> {
        setupToolbarDefault()
      }
    }
  }

  private fun setupToolbarDefault() {
    findViewById<Toolbar>(R.id.toolbar).build(Toolbar.Builder().setStyle(Toolbar.ToolbarStyle.DARK)
      .setIconId(R.drawable.logo)
      .addCtaRight(Constants.TOOLBAR_CTA_CLOSE, this.getString(R.string.app_name), R.drawable.ic_close)
      .setCtaClickListener { id ->
        Timber.d("on CTA clicked (id=$id)")
        // The close button reuses onBackPressed(), so it also steps back through WebView history
        // before leaving.
        if (id == Constants.TOOLBAR_CTA_CLOSE) onBackPressed()
      })
  }

  private fun setupToolbarDark() {
    // Stops centring the title in its RelativeLayout parent before the dark toolbar is built.
    AndroidUtil.addOrRemoveRelativeLayoutProperty(
      findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.title_tv),
      RelativeLayout.CENTER_IN_PARENT,
      false
    )

    findViewById<Toolbar>(R.id.toolbar).build(Toolbar.Builder()
      .setStyle(Toolbar.ToolbarStyle.DARK)
      .setTitle(intent?.getStringExtra(KEY_BUNDLE_TITLE) ?: "")
      .addCtaRight(Constants.TOOLBAR_CTA_CLOSE, this.getString(R.string.app_name), R.drawable.ic_close)
      .setCtaClickListener { id ->
        Timber.d("on CTA clicked (id=$id)")
        if (id == Constants.TOOLBAR_CTA_CLOSE) onBackPressed()
      })
  }

  private fun setupToolbarLight() {
    findViewById<Toolbar>(R.id.toolbar).build(Toolbar.Builder()
      .setStyle(Toolbar.ToolbarStyle.LIGHT)
      .setTitle(intent?.getStringExtra(KEY_BUNDLE_TITLE) ?: "")
      .addCtaLeft(Constants.TOOLBAR_CTA_BACK, this.getString(R.string.app_name), R.drawable.ic_arrow_back)
      .setCtaClickListener { id ->
        Timber.d("on CTA clicked (id=$id)")
        // The LIGHT toolbar uses id TOOLBAR_CTA_BACK on the left, so it is kept apart from the TOOLBAR_CTA_CLOSE close
        // action.
        if (id == Constants.TOOLBAR_CTA_BACK) onBackPressed()
      })
  }

  /**
   * Runs for both the system back press and the toolbar buttons.
   */
  override fun onBackPressed() {
    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? WebViewFragment
    // If the fragment is absent or its WebView could not go back, the screen is closed with
    // RESULT_CANCELED; otherwise the press is consumed by the WebView.
    if (fragment == null || fragment.goBackInWebView().not()) {
      super.onBackPressed()
      setResult(RESULT_CANCELED)
      finish()
    }
  }

  companion object {
    /**
     * The title may be null; the URL is required, and the mode decides both the layout and the
     * toolbar style.
     */
    fun getIntent(context: Context, layoutMode: LayoutMode, title: String? = null, url: String): Intent {
      return Intent(context, WebViewActivity::class.java).apply {
        putExtra(KEY_BUNDLE_LAYOUT_MODE, layoutMode)
        putExtra(KEY_BUNDLE_TITLE, title)
        putExtra(KEY_BUNDLE_URL, url)
      }
    }

    private const val KEY_BUNDLE_LAYOUT_MODE = "com.privevo.elica.ui.WebViewActivity.KEY_BUNDLE_LAYOUT_MODE"
    private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.WebViewActivity.KEY_BUNDLE_TITLE"
    private const val KEY_BUNDLE_URL = "com.privevo.elica.ui.WebViewActivity.KEY_BUNDLE_URL"
    private const val TAG = "WebViewActivity"
  }
}
