/*
 * Builds and shows the app's popup dialogs from a caller's Context and FragmentManager. Each
 * method replaces null text with a string resource, or with an empty string for the confirmation
 * title and message. It also turns a null request code into -1 and shows the fragment tagged with
 * the PopupFragment class name. The two single-button methods use PopupFragment with the DISMISS
 * action. The confirmation method builds a two-button AlertPopupFragment and returns it so the
 * caller keeps a handle on the shown dialog.
 */
package com.privevo.elica

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.privevo.elica.ui.AlertPopupFragment
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.util.AlertActions

/**
 * Class to manage Alert/Info dialog.
 */
object DialogUtils {

    enum class PopupType { DIALOG_POPUP, BASIC_POPUP }

    /**
     * Show standard error/info dialog
     * @param context Context
     * @param fragmentManager FragmentManager
     * @param title String?
     * @param message String?
     * @param button String?
     * @param requestCode Int?
     */
    fun showGenericErrorDialog(
        context: Context,
        fragmentManager: FragmentManager,
        title: String? = null,
        message: String? = null,
        button: String? = null,
        requestCode: Int? = -1
    ) {

        val properTitle = title ?: context.getString(R.string.ops)
        val properMessage = message ?: context.getString(R.string.generic_error_message)
        val properButton = button ?: context.getString(R.string.close)

        // Since requestCode is nullable with a default of -1, both an omitted argument and an
        // explicit null reach the fragment as -1.
        PopupFragment
            .instance(
                properTitle,
                properMessage,
                properButton,
                AlertActions.DISMISS,
                requestCode ?: -1
            )
            .show(
                fragmentManager,
                PopupFragment::class.java.simpleName
            )
    }

    /**
     * Show standard alert dialog to confirm
     *
     * @param context Context
     * @param fragmentManager FragmentManager
     * @param title String?
     * @param message String?
     * @param requestCode Int?
     */
    fun showAlertWithQuestionDialog(
        context: Context,
        fragmentManager: FragmentManager,
        title: String? = null,
        message: String? = null,
        requestCode: Int? = -1,
        info: Long? = -1
    ): AlertPopupFragment {

        val properTitle = title ?: ""
        val properMessage = message ?: ""
        // Button labels are fixed here, unlike the other methods, which let callers override the
        // button text.
        val properButton = context.getString(R.string.confirm)
        val properSecondButton = context.getString(R.string.cancel)

        return AlertPopupFragment
            .instance(
                properTitle,
                properMessage,
                properButton,
                properSecondButton,
                requestCode ?: -1,
                info ?: -1
            )
            .also {
                // Uses the PopupFragment tag even for an AlertPopupFragment, so looking up that
                // tag can return either kind of dialog.
                it.show(
                    fragmentManager,
                    PopupFragment::class.java.simpleName
                )
            }
    }

    /**
     * Same flow as showGenericErrorDialog, but with defaults saying the feature is unavailable in
     * Wi-Fi direct mode.
     */
    fun showFeatureNotAvailableForDirectModeDialog(
        context: Context,
        fragmentManager: FragmentManager,
        title: String? = null,
        message: String? = null,
        button: String? = null,
        requestCode: Int? = -1
    ) {
        val properTitle = title ?: context.getString(R.string.feature_not_available_in_wifi_direct_title)
        val properMessage = message ?: context.getString(R.string.feature_not_available_in_wifi_direct_title_description)
        val properButton = button ?: context.getString(R.string.ok)

        PopupFragment
            .instance(
                properTitle,
                properMessage,
                properButton,
                AlertActions.DISMISS,
                requestCode ?: -1
            )
            .show(
                fragmentManager,
                PopupFragment::class.java.simpleName
            )
    }

}
