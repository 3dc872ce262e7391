/*
 * Scans a QR code with a BarcodeView, strips whitespace from the decoded text, and hands it to the
 * host activity when ValidationFormat accepts it as a hood code. Each scan is single-shot:
 * decodeSingle feeds one result to barcodeCallback. The callback stops decoding and then either
 * reports the code or tints the frame red and restarts decoding a second later. onResume and
 * onPause resume and pause the scanner, and a link in the help text sends the user to manual entry
 * through the same listener.
 */
package com.privevo.elica.ui.addappliance.qrcode

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeView
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import com.privevo.elica.ValidationFormat
import com.privevo.elica.ui.BaseFragment
import com.privevo.elica.ui.LayoutMode
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ScanQRCodeFragment : Hilt_ScanQRCodeFragment() {
    companion object {
        const val TAG = "ScanQRCodeFragment"

        fun instance(): ScanQRCodeFragment {
            return ScanQRCodeFragment()
        }
    }

    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener {
        fun onQRCodeAcquired(code: String)

        fun onManuallyEnterClicked()
    }

    override fun set() {
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement ScanQRCodeFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI()
    }

    private fun initUI() {
        startCodeDecoding()

        // The trailing lambda is the action attached to the manual-entry link text; it forwards to
        // onManuallyEnterClicked.
        StringsUtil.makeSubstringAsLink(
            requireView().findViewById<AppCompatTextView>(R.id.qrcode_manually_txt),
            getString(R.string.manually_enter),
            arrayListOf(getString(R.string.manually_enter_underline)),
            LayoutMode.LIGHT,
            true
        ) {
            mInteractionListener.onManuallyEnterClicked()
        }
    }

    /**
     * decodeSingle delivers at most one result, so decoding must be restarted after each rejected
     * code, which the delayed retry in barcodeCallback does.
     */
    fun startCodeDecoding() {
        requireView().findViewById<BarcodeView>(R.id.barcode_view).decodeSingle(barcodeCallback)
    }

    private fun isCodeValid(deviceCode: String?): Boolean {
        // A null value fails here before ValidationFormat is consulted; the with block brings the
        // isHoodQRCode extension into scope.
        return deviceCode != null && with(ValidationFormat) { deviceCode.isHoodQRCode() }
    }

    private val barcodeCallback = BarcodeCallback {
        // Removes all whitespace, so a code read as "AB 12" becomes "AB12". A null result or null
        // text skips the whole block.
        it?.text?.replace("\\s".toRegex(), "")?.let { qrCode ->
            Timber.d("Decoded string $qrCode")

            // Decoding is stopped only while the fragment is added, because requireView throws
            // once there is no view.
            if (isAdded) {
                requireView().findViewById<BarcodeView>(R.id.barcode_view)?.stopDecoding()
            }

            if (isCodeValid(qrCode)) {
                mInteractionListener.onQRCodeAcquired(qrCode)
            } else {
                // Tint the scan frame red, then restore it and scan again after a second
                ImageViewCompat.setImageTintList(
                    requireView().findViewById(R.id.scan_qrcode_img),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireView().findViewById<AppCompatImageView>(R.id.scan_qrcode_img).context, R.color.vivid_red)
                    )
                )

                // The retry runs on the main looper after 1000 ms. It is skipped if the fragment
                // has been removed in the meantime, so nothing is tinted or restarted on a view
                // that is gone.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) {
                        ImageViewCompat.setImageTintList(
                            requireView().findViewById(R.id.scan_qrcode_img),
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireView().findViewById<AppCompatImageView>(R.id.scan_qrcode_img).context,
                                    R.color.dark_cyan
                                )
                            )
                        )

                        startCodeDecoding()
                    }
                }, 1000)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")

        resumeScanner()
    }

    private fun resumeScanner() {
        // resume() is called only when the view's activated flag is false.
        if (!requireView().findViewById<BarcodeView>(R.id.barcode_view)?.isActivated!!) {
            requireView().findViewById<BarcodeView>(R.id.barcode_view)?.resume()
        }
    }

    protected fun pauseScanner() {
        requireView().findViewById<BarcodeView>(R.id.barcode_view)?.pause()
    }

    /**
     * Pausing the scanner while the fragment is not resumed pairs with the resume in onResume.
     */
    override fun onPause() {
        super.onPause()

        Timber.d("onPause")

        pauseScanner()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_qrcode_scan
    }

}
