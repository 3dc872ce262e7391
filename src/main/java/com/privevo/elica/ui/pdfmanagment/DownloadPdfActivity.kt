/*
 * Hosts the PDF download screen: it reads a title, preview image id and PDF URL from its launching
 * intent, builds a light toolbar whose back action closes the activity, and shows a
 * DownloadPdfFragment with the image id and URL. When the fragment reports a save, the download
 * starts at once on Android Q and later. On older versions the read and write storage permissions
 * are checked first; if either is missing, the URL is parked in urlOfPdfToDownload and the
 * download resumes in the permission result callback.
 */
package com.privevo.elica.ui.pdfmanagment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.privevo.elica.AndroidUtil
import com.privevo.elica.R
import com.privevo.elica.ui.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class DownloadPdfActivity: Hilt_DownloadPdfActivity(),
    DownloadPdfFragment.InteractionListener {

    override fun getLayout(): Int {
        return R.layout.activity_secondary;
    }

    override fun ready() {
        setupToolbar()
        goToFragment(
            DownloadPdfFragment.instance(intent.extras?.getInt(KEY_BUNDLE_IMAGE_RES_ID)?: -1,
                intent.extras?.getString(KEY_BUNDLE_PDF_URL)
                ),
            DownloadPdfFragment.TAG
        )
    }

    /**
     * Assigned only just before a permission request and read back in onRequestPermissionsResult;
     * being lateinit, reading it before assignment throws.
     */
    private lateinit var urlOfPdfToDownload: String

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized guard avoids a throw when no request was made; saving the URL lets a
        // pending permission request survive activity recreation.
        if (::urlOfPdfToDownload.isInitialized) outState.putString(KEY_STATE_PDF_URL, urlOfPdfToDownload)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getString(KEY_STATE_PDF_URL)?.let { urlOfPdfToDownload = it }
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let{ toolbar ->
            val toolbar_title = intent?.getStringExtra(KEY_BUNDLE_TITLE)?: ""
            toolbar.build(
                Toolbar.Builder()
                    .setStyle(Toolbar.ToolbarStyle.LIGHT)
                    .setTitle(toolbar_title)
                    .addCtaLeft(ACTION_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
                    .setCtaClickListener { action ->
                        when (action) {
                            ACTION_BACK -> {
                                onBackPressed()
                            }
                        }
                    }
            )
        }
    }

    /**
     * A null URL is ignored and nothing is downloaded.
     */
    override fun onSavePDF(pdfUrl: String?)
    {
        pdfUrl?.let{
            checkExternalStoragePermission(it, PDF_DOWNLOAD_PERMISSION_CODE)
        }
    }

    private fun checkExternalStoragePermission(url_pdf: String, requestCode: Int){
        Timber.d("checkExternalStoragePermission")
        // From Q on, the storage permission check is skipped. The file name is the text after the
        // last slash, so ".../docs/manual.pdf" saves as "manual.pdf", and a URL with no slash
        // keeps its whole text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AndroidUtil.downloadPDF(this, url_pdf, url_pdf.substringAfterLast("/"))
            return
        }
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED){
            Timber.d("External storage turn on")
            //ask for external storage permissions
            urlOfPdfToDownload = url_pdf
            this.requestPermissions(arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                requestCode)
        } else {
            AndroidUtil.downloadPDF(this, url_pdf, url_pdf.substringAfterLast("/"))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first result is checked, which belongs to READ_EXTERNAL_STORAGE as it is
            // listed first; an empty array, as after an interrupted request, skips the download.
            PDF_DOWNLOAD_PERMISSION_CODE -> if (!grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AndroidUtil.downloadPDF(this, urlOfPdfToDownload, urlOfPdfToDownload.substringAfterLast("/"))
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {

        private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_IMAGE_RES_ID = "com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity.KEY_BUNDLE_IMAGE_RES_ID"
        private const val KEY_BUNDLE_PDF_URL = "com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity.KEY_BUNDLE_PDF_URL"
        private const val KEY_STATE_PDF_URL = "com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity.KEY_STATE_PDF_URL"

        const val TAG: String = "DownloadPdfActivity"
        const val ACTION_BACK: Int = 2001

        /**
         * A null pdfUrl leaves the fragment's save button with no URL, so tapping it does nothing.
         */
        fun getIntent(context: Context, title: String, imageResId: Int, pdfUrl: String? = null): Intent{
            val intent: Intent = Intent(context, DownloadPdfActivity::class.java)
            intent.putExtra(KEY_BUNDLE_TITLE, title)
            intent.putExtra(KEY_BUNDLE_IMAGE_RES_ID, imageResId)
            intent.putExtra(KEY_BUNDLE_PDF_URL, pdfUrl)
            return intent
        }

        const val PDF_DOWNLOAD_PERMISSION_CODE: Int = 5004
    }
}
