/*
 * Shows one step of the add-appliance connection instructions, built entirely from arguments that
 * instance packs into a Bundle and initUI reads back by the same private keys. Optional images and
 * a second description become visible only when their argument is present and valid. The Next
 * button hands the stored request code to the hosting activity through InteractionListener. For
 * the ILLUSION and SKYDOME families an extra tappable layout swaps the first image between two
 * resources, with imgIndex, imgResId1 and imgResId2 as state shared between initUI and
 * switchRemoteControlImage.
 */
package com.privevo.elica.ui.addappliance.connectmode

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevo.elica.R
import com.privevo.elica.model.DeviceFamily
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConnectModeFragment : Hilt_ConnectModeFragment() {

  /**
   * Host activity, resolved in set; the Next click handler built in initUI calls it.
   */
  private lateinit var mInteractionListener: InteractionListener
  /**
   * 0 while img_tv_1 shows imgResId1 and 1 after a switch to imgResId2; it flips on each tap of
   * the change-remote layout.
   */
  private var imgIndex = 0
  /**
   * Set only when the first image argument is valid; while it is null, switchRemoteControlImage
   * cannot swap back to it.
   */
  private var imgResId1: Int? = null
  private var imgResId2: Int? = null

  interface InteractionListener {
    fun onConnectionModeRequest(requestCode: Int)
  }

  /**
   * Throws RuntimeException when the host activity does not implement InteractionListener, so a
   * wrong host fails here rather than on a Next click.
   */
  override fun set() {
    val activity = requireActivity()
    mInteractionListener = if (activity is InteractionListener) {
      activity
    } else {
      throw RuntimeException("$context must implement ConnectModeFragment.InteractionListener")
    }
  }

  override fun ready() {
    initUI()
  }

  private fun initUI() {
    // Null when no family was passed, in which case the remote-control switching block at the end
    // stays hidden.
    val deviceFamily = arguments?.getString(KEY_BUNDLE_DEVICE_FAMILY)

    requireView().findViewById<AppCompatTextView>(R.id.title_tv).text =
      arguments?.getString(KEY_BUNDLE_TITLE) ?: ""

    requireView().findViewById<AppCompatTextView>(R.id.description_tv_1).text =
      arguments?.getString(KEY_BUNDLE_DESCRIPTION_1) ?: ""
    // A missing key and the -1 default from instance both give -1, so any value of -1 or below
    // means no image; for example instance(title = "x") stores -1 and leaves img_tv_1 untouched.
    arguments?.getInt(KEY_BUNDLE_IMAGE_ID_1, -1)?.let {
      if (it <= -1) return@let
      requireView().findViewById<AppCompatImageView>(R.id.img_tv_1).apply {
        setImageResource(it)
        visibility = View.VISIBLE
      }
      // Remembered so switchRemoteControlImage can restore this image after showing the alternate
      // one.
      imgResId1 = it
      // hide double image layout if needed
      requireView().findViewById<LinearLayout>(R.id.double_image_layout).visibility =
        View.GONE
    }

    // The second image is never displayed directly; it is only stored as the alternate for
    // img_tv_1.
    arguments?.getInt(KEY_BUNDLE_IMAGE_ID_2, -1)?.let {
      if (it <= -1) return@let
      imgResId2 = it
    }

    // Blank text such as "" or spaces leaves description_tv_2 as the layout defines it.
    arguments?.getString(KEY_BUNDLE_DESCRIPTION_2, "")?.let {
      if (it.isBlank()) return@let
      requireView().findViewById<AppCompatTextView>(R.id.description_tv_2).apply {
        text = it
        visibility = View.VISIBLE
      }
    }
    arguments?.getInt(KEY_BUNDLE_IMAGE_ID_3, -1)?.let {
      if (it <= -1) return@let
      requireView().findViewById<AppCompatImageView>(R.id.img_tv_3).apply {
        setImageResource(it)
        visibility = View.VISIBLE
      }
    }

    // The request code is read at click time; instance always stores it, defaulting to -1.
    requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
      mInteractionListener.onConnectionModeRequest(
        arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: -1
      )
    }
    // Compares against enum names, so the argument must match DeviceFamily.ILLUSION.name or
    // DeviceFamily.SKYDOME.name exactly.
    if (deviceFamily == DeviceFamily.ILLUSION.name || deviceFamily == DeviceFamily.SKYDOME.name) {
      requireView().findViewById<AppCompatImageView>(R.id.bottom_img).visibility = View.VISIBLE
      requireView().findViewById<ConstraintLayout>(R.id.change_remote_control_layout)
        .visibility =
        View.VISIBLE
      requireView().findViewById<ConstraintLayout>(R.id.change_remote_control_layout)
        .setOnClickListener {
          switchRemoteControlImage()
        }
    }
  }

  /**
   * Flips imgIndex even when the target resource is null, and then the image stays as it is.
   * Trace: with index 0 and imgResId2 set, a tap shows imgResId2 and sets index 1; the next tap
   * shows imgResId1 and sets index 0.
   */
  private fun switchRemoteControlImage() {
    if (imgIndex == 0) {
      imgIndex = 1
      imgResId2?.let {
        requireView().findViewById<AppCompatImageView>(R.id.img_tv_1).setImageResource(it)
      }
    } else {
      imgIndex = 0
      imgResId1?.let {
        requireView().findViewById<AppCompatImageView>(R.id.img_tv_1).setImageResource(it)
      }
    }
  }

  override fun getLayout() = R.layout.fragment_connect_mode

  companion object {
    const val TAG = "ConnectModeFragment"

    private const val KEY_BUNDLE_TITLE =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_TITLE"

    private const val KEY_BUNDLE_IMAGE_ID_1 =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_IMAGE_ID_1"

    private const val KEY_BUNDLE_DESCRIPTION_1 =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_DESCRIPTION_1"

    private const val KEY_BUNDLE_IMAGE_ID_2 =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_IMAGE_ID_2"

    private const val KEY_BUNDLE_DESCRIPTION_2 =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_DESCRIPTION_2"

    private const val KEY_BUNDLE_IMAGE_ID_3 =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_IMAGE_ID_3"

    private const val KEY_BUNDLE_REQUEST_CODE =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_REQUEST_CODE"

    private const val KEY_BUNDLE_DEVICE_FAMILY =
      "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_DEVICE_FAMILY"

    /**
     * Null image ids and a null description2 leave their keys out, which initUI treats like the -1
     * or "" defaults; title, description1, requestCode and deviceFamily are always stored.
     */
    fun instance(
      title: String,
      description1: String = "",
      imageResId1: Int? = -1,
      imageResId2: Int? = -1,
      description2: String? = "",
      imageResId3: Int? = -1,
      requestCode: Int = -1,
      deviceFamily: String? = null
    ): ConnectModeFragment {
      val fragment = ConnectModeFragment()
      val bundle = Bundle().apply {
        putString(KEY_BUNDLE_TITLE, title)
        putString(KEY_BUNDLE_DESCRIPTION_1, description1)
        imageResId1?.let {
          putInt(KEY_BUNDLE_IMAGE_ID_1, it)
        }
        imageResId2?.let {
          putInt(KEY_BUNDLE_IMAGE_ID_2, it)
        }
        description2?.let {
          putString(KEY_BUNDLE_DESCRIPTION_2, it)
        }
        imageResId3?.let {
          putInt(KEY_BUNDLE_IMAGE_ID_3, it)
        }
        putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
        putString(KEY_BUNDLE_DEVICE_FAMILY, deviceFamily)
      }
      fragment.arguments = bundle
      return fragment
    }
  }
}
