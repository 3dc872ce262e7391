/*
 * Lets the user pick one of two installation types, extractor or filtering, with two radio buttons
 * and passes the choice to the host activity when the next button is pressed. set() takes the host
 * activity as the listener and ready() wires the click handlers. A click on either radio stores
 * its type in mSelectedType, checks only that radio and enables the next button. Pressing next
 * before any type is chosen does nothing.
 */
package com.privevo.elica.ui.addappliance.installationtype

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.privevo.elica.R
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.ui.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InstallationTypeFragment : Hilt_InstallationTypeFragment() {
    companion object {
        const val TAG = "InstallationTypeFragment"

        fun instance(): InstallationTypeFragment {
            return InstallationTypeFragment()
        }
    }

    private lateinit var mInteractionListener: InteractionListener
    /**
     * Null until one of the radio buttons is clicked; the next button ignores clicks while it is
     * null.
     */
    private var mSelectedType: InstallationType? = null

    interface InteractionListener {
        fun onInstallationTypeSelected(installationType: InstallationType)
    }

    override fun set() {
        // Throws a RuntimeException if the host activity does not implement InteractionListener,
        // so a host that cannot receive the selection is caught here instead of on the first next
        // click.
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement InstallationTypeFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<AppCompatRadioButton>(R.id.extractor_type_check_btn).setOnClickListener {
            addSelectionListener(InstallationType.EXTRACTOR)
        }

        requireView().findViewById<AppCompatRadioButton>(R.id.filtering_type_check_btn).setOnClickListener {
            addSelectionListener(InstallationType.FILTERING)
        }

        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            mSelectedType?.let { installationType ->
                mInteractionListener.onInstallationTypeSelected(installationType)
            }
        }
    }

    private fun addSelectionListener(type: InstallationType) {
        mSelectedType = type

        // Both radios are set on every selection, so they behave as one exclusive group: choosing
        // FILTERING after EXTRACTOR unchecks the extractor radio.
        requireView().findViewById<AppCompatRadioButton>(R.id.extractor_type_check_btn).isChecked = (mSelectedType == InstallationType.EXTRACTOR)
        requireView().findViewById<AppCompatRadioButton>(R.id.filtering_type_check_btn).isChecked = (mSelectedType == InstallationType.FILTERING)

        // Nothing disables the button again, because a selection can only be replaced and never
        // cleared.
        requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled = true
    }

    override fun getLayout(): Int {
        return R.layout.fragment_installation_type
    }

}
