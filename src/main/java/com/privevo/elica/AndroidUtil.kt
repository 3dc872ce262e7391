package com.privevo.elica

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object AndroidUtil {

    /**
     * Whole text of a file under assets/, e.g. "demomode/devices_demo.json".
     */
    fun getAssetsFile(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    /**
     * 0 when the app has no drawable of that name.
     */
    @SuppressLint("DiscouragedApi")
    fun getDrawableResourceId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * 0 when the app has no raw resource of that name.
     */
    @SuppressLint("DiscouragedApi")
    fun getRawResourceId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "raw", context.packageName)

    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun pxToDp(px: Float): Float = px / Resources.getSystem().displayMetrics.density

    /**
     * WifiManager reports SSIDs wrapped in double quotes ("\"Home\""); this gives Home.
     */
    fun removeSsidQuotes(ssid: String): String = ssid.removeSurrounding("\"")

    /**
     * WifiManager gives the IPv4 address as an Int with the first byte lowest.
     */
    fun getFormattedIpAddress(ipAddress: Int): String =
        (0..3).joinToString(".") { ((ipAddress shr (it * 8)) and 0xff).toString() }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getCurrentLocale(context: Context): Locale? =
        ConfigurationCompat.getLocales(context.resources.configuration)[0]

    /**
     * ISO country code of the current locale (e.g. "IT"); null when the locale has none.
     */
    fun getCurrentCountry(context: Context): String? =
        getCurrentLocale(context)?.country?.takeIf { it.isNotEmpty() }

    fun getIntentForAttachFile(): Intent = Intent(Intent.ACTION_GET_CONTENT)
        .setType("*/*")
        .addCategory(Intent.CATEGORY_OPENABLE)

    /**
     * Hands the download to the system DownloadManager, into the public Downloads folder under
     * fileName, with a notification that stays once it is done.
     */
    fun downloadPDF(context: Context, url: String, fileName: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setMimeType("application/pdf")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /**
     * Adds or removes a RelativeLayout rule (e.g. RelativeLayout.CENTER_IN_PARENT) on a child of a
     * RelativeLayout.
     */
    fun addOrRemoveRelativeLayoutProperty(view: View, property: Int, add: Boolean) {
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        if (add) layoutParams.addRule(property) else layoutParams.removeRule(property)
        view.layoutParams = layoutParams
    }
}
