/*
 * Shows a preview image and a save button for one PDF, taking the image resource id and the URL
 * from its arguments and handing the URL to the hosting activity through
 * InteractionListener.onSavePDF when the button is tapped.
 */
package com.privevo.elica.ui.pdfmanagment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import android.widget.Button
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DownloadPdfFragment: Hilt_DownloadPdfFragment() {

    interface InteractionListener {
        fun onSavePDF(pdfUrl: String? = null)
    }

    private var mInteractionListener: InteractionListener? = null

    override fun set(){
        // The host must be the activity itself; any activity not implementing the interface makes
        // the fragment fail at once with a RuntimeException.
        mInteractionListener = requireActivity() as? InteractionListener
            ?: throw RuntimeException("$context must implement DownloadPdfFragment.InteractionListener")
    }

    override fun getLayout(): Int{
        return R.layout.fragment_download_pdf
    }

    override fun ready(){
        val image_res_id: Int = arguments?.getInt(KEY_BUNDLE_IMAGE_RES_ID) ?: -1
        // Negative ids, such as the -1 the activity passes when its intent had no extras, hide the
        // preview; INVISIBLE keeps its space in the layout.
        if(image_res_id >= 0) {
            requireView().findViewById<AppCompatImageView>(R.id.pdf_preview_img).setImageResource(image_res_id)
            requireView().findViewById<AppCompatImageView>(R.id.pdf_preview_img).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.pdf_preview_img).visibility = View.INVISIBLE
        }
        requireView().findViewById<Button>(R.id.save_btn).setOnClickListener {
            // The URL is read at click time and may be null, which the activity ignores.
            mInteractionListener?.onSavePDF(arguments?.getString(KEY_BUNDLE_PDF_URL))
        }
    }

    companion object {
        const val KEY_BUNDLE_IMAGE_RES_ID = "DownloadPdfFragment.KEY_BUNDLE_IMAGE_RES_ID"
        const val KEY_BUNDLE_PDF_URL = "DownloadPdfFragment.KEY_BUNDLE_PDF_URL"

        fun instance(imageResId: Int, pdfUrl: String? = null): DownloadPdfFragment {
            val fragment = DownloadPdfFragment()
            val args = Bundle()
            args.run {
                putInt(KEY_BUNDLE_IMAGE_RES_ID, imageResId)
                putString(KEY_BUNDLE_PDF_URL, pdfUrl)

            }

            fragment.arguments = args
            return fragment
        }

        const val TAG: String = "DownloadPdfFragment"

    }
}
