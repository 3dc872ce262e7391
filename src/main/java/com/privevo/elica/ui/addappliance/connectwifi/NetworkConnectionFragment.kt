/*
 * Collects a Wi-Fi network name and password for the add-appliance flow and passes both strings to
 * the host activity through InteractionListener when Next is tapped. Arguments from instance
 * choose between a prefilled, disabled network field and an editable one. Text watchers on both
 * fields rerun enableBtn, so Next is enabled only while neither field is blank.
 */
package com.privevo.elica.ui.addappliance.connectwifi

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NetworkConnectionFragment : Hilt_NetworkConnectionFragment() {

  private lateinit var mInteractionListener: InteractionListener

  /**
   * Chooses whether the network name comes fixed from the arguments (DISABLE) or is typed by the
   * user (ENABLE); instance defaults to DISABLE.
   */
  enum class LayoutMode {
    NETWORK_NAME_ENABLE,
    NETWORK_NAME_DISABLE
  }

  interface InteractionListener {
    fun onWifiInserted(network: String, password: String)
  }

  /**
   * Throws RuntimeException when the host activity lacks InteractionListener, so a wrong host
   * fails at setup rather than on a Next click.
   */
  override fun set() {
    val activity = requireActivity()
    mInteractionListener = if (activity is InteractionListener) {
      activity
    } else {
      throw RuntimeException("$context must implement NetworkConnectionFragment.InteractionListener")
    }
  }

  override fun ready() {
    initUI()
  }

  private fun initUI() {
    // Only NETWORK_NAME_DISABLE prefills and locks the field and makes its end icon go back;
    // ENABLE leaves the field as laid out.
    if (arguments?.getSerializable(KEY_BUNDLE_LAYOUT) == LayoutMode.NETWORK_NAME_DISABLE) {
      requireView().findViewById<TextInputLayout>(R.id.wifi_network_layout)
        .setEndIconOnClickListener { activity?.onBackPressed() }
      requireView().findViewById<TextInputEditText>(R.id.wifi_network_et).apply {
        isEnabled = false
        // This runs before the watchers below are added, so the prefill does not by itself call
        // enableBtn.
        setText(arguments?.getString(KEY_BUNDLE_NETWORK, "") ?: "")
      }
    }
    requireView().findViewById<TextInputEditText>(R.id.wifi_network_et).addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        // check if to enable btn
        enableBtn()
      }
    })
    requireView().findViewById<TextInputEditText>(R.id.wifi_password_et).addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        // check if to enable btn
        enableBtn()
      }
    })
    // Sends both fields exactly as typed, with no trimming.
    requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
      mInteractionListener.onWifiInserted(
        requireView().findViewById<TextInputEditText>(R.id.wifi_network_et).text.toString(),
        requireView().findViewById<TextInputEditText>(R.id.wifi_password_et).text.toString()
      )
    }
  }

  /**
   * Runs after every edit of either field, and both checks must pass; for example a network name
   * with an empty password keeps the button disabled.
   */
  private fun enableBtn() {
    requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled =
      isNetworkValid() && isPasswordValid()
  }

  private fun isNetworkValid(): Boolean {
    // Whitespace-only input such as "  " counts as empty here.
    return !requireView().findViewById<TextInputEditText>(R.id.wifi_network_et).text!!.isBlank()
  }

  private fun isPasswordValid(): Boolean {
    return !requireView().findViewById<TextInputEditText>(R.id.wifi_password_et).text!!.isBlank()
  }

  override fun getLayout() = R.layout.fragment_network_connection

  companion object {
    private const val KEY_BUNDLE_NETWORK =
      "com.privevo.elica.ui.NetworkConnectionFragment.KEY_BUNDLE_NETWORK"
    private const val KEY_BUNDLE_LAYOUT =
      "com.privevo.elica.ui.NetworkConnectionFragment.KEY_BUNDLE_LAYOUT"
    const val TAG = "NetworkConnectionFragment"

    /**
     * Always stores both arguments, so fragments built this way never lack the layout key.
     */
    fun instance(
      network: String = "",
      layout: LayoutMode = LayoutMode.NETWORK_NAME_DISABLE
    ): NetworkConnectionFragment {
      val fragment = NetworkConnectionFragment()
      val bundle = Bundle().apply {
        putString(KEY_BUNDLE_NETWORK, network)
        putSerializable(KEY_BUNDLE_LAYOUT, layout)
      }
      fragment.arguments = bundle
      return fragment
    }
  }
}
