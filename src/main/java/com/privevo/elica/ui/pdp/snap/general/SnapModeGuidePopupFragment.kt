/*
 * Shows a non-cancelable dark bottom sheet that presents one snap guide (title, icon, image,
 * description) and reports a button tap back to the host. instance() stores a parcelable
 * SnapGuideInfo in the fragment arguments. onAttach requires the host context to implement
 * InteractionListener and keeps it. onViewCreated then reads the arguments and fills the views.
 * The tap hands back the guide's operating mode and the fragment itself, so the host decides when
 * to dismiss.
 */
package com.privevo.elica.ui.pdp.snap.general

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import com.privevo.elica.model.SnapGuideInfo
import com.privevo.elica.ui.pdp.snap.util.OperatingMode

import timber.log.Timber

class SnapModeGuidePopupFragment : BottomSheetDialogFragment() {
    interface InteractionListener {
        /**
         * operatingMode is null when the arguments carry no SnapGuideInfo.
         */
        fun onRapidGuideClicked(operatingMode: OperatingMode?, popupFragment: SnapModeGuidePopupFragment)
    }

    companion object {
        const val TAG = "SnapModePopupFragment"
        private const val KEY_BUNDLE_GUIDE_INFO =
            "com.privevo.elica.ui.SnapModePopupFragment.KEY_BUNDLE_GUIDE_INFO"

        /**
         * Create the fragment through this factory, because initUI reads the guide only from the
         * arguments bundle and arguments survive fragment recreation.
         */
        fun instance(snapGuideInfo: SnapGuideInfo): SnapModeGuidePopupFragment {
            val fragment = SnapModeGuidePopupFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_BUNDLE_GUIDE_INFO, snapGuideInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mInteractionListener: InteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Failing here surfaces a missing listener at attach time, before the lateinit field could
        // be read by a click and throw instead.
        if (context !is InteractionListener)
            throw RuntimeException("$context must implement SnapModePopupFragment.InteractionListener")
        mInteractionListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Back press and touches outside the sheet no longer dismiss it, so the host must close it
        // from onRapidGuideClicked.
        isCancelable = false
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog_Dark
    }

    @Nullable
    override fun onCreateView(
        inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_mode, container, false)
    }

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    private fun initUI() {
        val bundle = arguments
        var snapGuideInfo: SnapGuideInfo? = null

        // With no arguments or no guide, the views keep their layout defaults, but the button is
        // still wired and reports a null mode.
        if (bundle != null) {
            snapGuideInfo = bundle.getParcelable(KEY_BUNDLE_GUIDE_INFO)
            if (snapGuideInfo != null) {
                requireView().findViewById<AppCompatTextView>(R.id.popup_title_txt).text =
                    snapGuideInfo.title

                requireView().findViewById<AppCompatImageView>(R.id.popup_icon_img).setImageDrawable(
                    requireContext().getDrawable(snapGuideInfo.icon)
                )

                requireView().findViewById<AppCompatImageView>(R.id.popup_image_img)
                    .setImageDrawable(requireContext().getDrawable(snapGuideInfo.image))

                requireView().findViewById<AppCompatTextView>(R.id.popup_description_txt).text =
                    snapGuideInfo.description
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.popup_bg).setOnClickListener {
            // The listener gets this fragment so it can dismiss the sheet, which the user cannot
            // cancel.
            mInteractionListener.onRapidGuideClicked(snapGuideInfo?.operatingMode, this)
        }
    }
}
