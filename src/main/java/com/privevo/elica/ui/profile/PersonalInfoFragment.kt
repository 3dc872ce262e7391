/*
 * Shows the user's name, surname and email along with the promotional-offers preference. It routes
 * logout, delete-account and preference changes to the host activity. instance() stores the given
 * User on the new fragment, and ready() copies its fields into the inputs, using empty text when
 * the user or a field is null. set() requires the activity to implement InteractionListener. Edits
 * to the text fields are never read back; only the switch reports changes.
 */
package com.privevo.elica.ui.profile

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.privevo.elica.R
import com.privevo.elica.StringsUtil.makeStringAsUnderline
import com.privevo.elica.network.model.User
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PersonalInfoFragment : Hilt_PersonalInfoFragment() {

    interface InteractionListener {
        fun onPromotionalOffersChecked(value: Boolean)
        fun onDeleteAccountClicked()
        fun onLogoutClicked()
    }

    private var mInteractionListener: InteractionListener? = null

    companion object {
        const val TAG = "PersonalInfoFragment"

        /**
         * The user is held only in this field; instance(null) leaves it null, and the screen then
         * shows three empty fields and a checked switch.
         */
        fun instance(user: User?) = PersonalInfoFragment().apply {
            this.user = user
        }
    }

    private var user: User? = null

    /**
     * Throws a RuntimeException when the activity lacks the listener, so later clicks find a
     * non-null listener.
     */
    override fun set() {
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement PersonalInfoFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI()
    }

    override fun getLayout() = R.layout.fragment_personal_information


    private fun initUI() {
        requireView().findViewById<TextInputEditText>(R.id.name_edit).setText(user?.firstName ?: "")
        requireView().findViewById<TextInputEditText>(R.id.surname_edit).setText(user?.lastName ?: "")
        requireView().findViewById<TextInputEditText>(R.id.email_edit).setText(user?.email ?: "")
        requireView().findViewById<AppCompatButton>(R.id.logout_btn).setOnClickListener {
            mInteractionListener?.onLogoutClicked()
        }

        // apply returns the same view, so the click listener chained after it is set on the
        // underlined delete label.
        requireView().findViewById<AppCompatTextView>(R.id.delete_account_btn).apply{
            makeStringAsUnderline(this, requireView().findViewById<AppCompatTextView>(R.id.delete_account_btn).text.toString())
        }.setOnClickListener {
            mInteractionListener?.onDeleteAccountClicked()
        }

        // Promotional offers default to accepted when the user has no stored preference
        requireView().findViewById<SwitchCompat>(R.id.commercial_switch).isChecked =
            user?.acceptedAdvertising ?: true
        // The listener is attached after isChecked is set, so the initial value does not trigger
        // onPromotionalOffersChecked; only later toggles do.
        requireView().findViewById<SwitchCompat>(R.id.commercial_switch)
            .setOnCheckedChangeListener { _, newValue ->
                mInteractionListener?.onPromotionalOffersChecked(newValue)
            }
    }
}
