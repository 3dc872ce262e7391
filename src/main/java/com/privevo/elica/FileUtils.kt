/*
 * Copies a PDF bundled as a raw resource into storage, then opens it through a chooser.
 * saveAndOpenManualPdf picks the route by Android version. From Q on, it inserts the file into the
 * shared Downloads collection through MediaStore. On earlier versions it writes the file to a
 * files subfolder of app-private storage and exposes it through a FileProvider URI. Both routes
 * grant the receiving app read and write access to that URI.
 */
package com.privevo.elica

import android.content.ClipData
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {

    fun saveAndOpenManualPdf(context: Context, originResourceId: Int, destinationFileName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savePdfInDownloadFolderQ(
                context,
                originResourceId,
                destinationFileName
            )
        } else {
            savePdfInDownloadFolder(
                context,
                originResourceId,
                destinationFileName
            )
        }
    }

    private fun savePdfInDownloadFolder(context: Context, originResourceId: Int, destinationFileName: String) {

        val pdfByteArray = context.resources.openRawResource(originResourceId)

        // Creates filesDir/files when it is missing; getUriForFile throws unless the provider's
        // configured paths cover this folder.
        val fileTemp = File(
            context.filesDir, "files"
        )
            .apply { if (!exists()) mkdir() }

        val file = File(
            fileTemp, destinationFileName
        )

        val uri = FileProvider.getUriForFile(context, "com.privevo.elica.ElicaApp.provider", file)

        // An existing file with the same name is reused, and outputStream truncates it before the
        // copy.
        if (!file.exists()) {
            file.createNewFile()
        }
        // use closes both streams even if copying throws.
        pdfByteArray.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        //now open the pdf file from the folder using intent
        val target = Intent(Intent.ACTION_VIEW)
        target.setDataAndType(uri, "application/pdf")

        // Putting the URI in clipData as well lets the grant flags still apply once createChooser
        // wraps this intent.
        target.clipData = ClipData.newRawUri("", uri)
        target.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )

        val intent = Intent.createChooser(target, "Open pdf")
        context.startActivity(intent)
    }

    private fun savePdfInDownloadFolderQ(context: Context, originResourceId: Int, destinationFileName: String) {

        val pdfByteArray = context.resources.openRawResource(originResourceId)

        val resolver: ContentResolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(
                MediaStore.MediaColumns.DISPLAY_NAME, destinationFileName
            )
            put(
                MediaStore.MediaColumns.MIME_TYPE, "application/pdf"
            )
            put(
                MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS
            )
        }

        // insert returns null on failure; in that case nothing is written or opened, and the elvis
        // branch only closes the resource stream.
        resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
            pdfByteArray.use { input ->
                resolver.openOutputStream(uri)!!.use { output ->
                    input.copyTo(output, DEFAULT_BUFFER_SIZE)
                }
            }

            //now open the pdf file from the folder using intent
            val target = Intent(Intent.ACTION_VIEW)
            target.setDataAndType(uri, "application/pdf")

            target.clipData = ClipData.newRawUri("", uri)
            target.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            val intent = Intent.createChooser(target, "Open pdf")
            context.startActivity(intent)
        } ?: pdfByteArray.close()
    }

}
