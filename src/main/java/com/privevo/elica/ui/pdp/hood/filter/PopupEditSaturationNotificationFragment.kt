/*
 * Bottom sheet for editing a filter saturation alert: a switch turns the alert on or off and,
 * while on, a spinner of percentages from the filter_saturation_percentage resource array picks
 * the efficiency threshold. Initial values come from the arguments written by instance. Tapping
 * the popup_bg button sends the switch state and the chosen percentage, or null when the switch is
 * off, to the attaching context's InteractionListener and then dismisses the sheet.
 */
package com.privevo.elica.ui.pdp.hood.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import timber.log.Timber

class PopupEditSaturationNotificationFragment: BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog_Dark
    }

    interface InteractionListener {
        fun onSaturationNotificationEdit(saturationAlert: Boolean, efficiencyAlertPerc: Int?)
    }

    private var mInteractionListener: InteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the context the sheet attaches to; if it does not implement
        // InteractionListener, attaching throws.
        mInteractionListener = context as? InteractionListener
            ?: throw RuntimeException("$context must implement PopupEditSaturationNotificationFragment.InteractionListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_popup_saturation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    private fun initUI(){
        requireView().findViewById<SwitchCompat>(R.id.saturation_alert_switch).isChecked = arguments?.getBoolean(KEY_BUNDLE_SATURATION_ALERT) ?: false
        requireView().findViewById<SwitchCompat>(R.id.saturation_alert_switch).setOnCheckedChangeListener { _, _ ->
            checkAlertContainer()
        }
        // isChecked was set before the change listener was attached, so the listener did not fire
        // and the container must be synced by hand for the initial state.
        checkAlertContainer()

        val filter_saturation_percentage: IntArray = resources.getIntArray(R.array.filter_saturation_percentage)
        val efficiency_percentage_arrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner_layout_dark, filter_saturation_percentage.map{"$it%"}
        )
        efficiency_percentage_arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_layout_dark)
        requireView().findViewById<AppCompatSpinner>(R.id.efficiency_spinner).adapter = efficiency_percentage_arrayAdapter
        // getInt returns 0 for a missing key, so the first array value is used only when arguments
        // is null; instance always stores a value, 0 by default.
        val efficiency_percentage = arguments?.getInt(KEY_BUNDLE_EFFICIENCY_PERC) ?: filter_saturation_percentage.first()
        // Selection is found by label: with an array of 50, 70, 90 and a stored 70, "70%" is at
        // position 1; a value not in the array gives -1 from getPosition.
        requireView().findViewById<AppCompatSpinner>(R.id.efficiency_spinner).setSelection(efficiency_percentage_arrayAdapter.getPosition("$efficiency_percentage%"))
        requireView().findViewById<AppCompatButton>(R.id.popup_bg).setOnClickListener {
            mInteractionListener?.onSaturationNotificationEdit(
                requireView().findViewById<SwitchCompat>(R.id.saturation_alert_switch).isChecked,
                if(requireView().findViewById<SwitchCompat>(R.id.saturation_alert_switch).isChecked) filter_saturation_percentage.get(requireView().findViewById<AppCompatSpinner>(R.id.efficiency_spinner).selectedItemPosition) else null
            )
            dismiss()
        }
    }

    private fun checkAlertContainer(){
        // INVISIBLE rather than GONE, so the container's space in the layout stays reserved when
        // the alert is switched off.
        requireView().findViewById<RelativeLayout>(R.id.efficency_alert_container).visibility = if (requireView().findViewById<SwitchCompat>(R.id.saturation_alert_switch).isChecked) View.VISIBLE else View.INVISIBLE
    }

    companion object {

        private const val KEY_BUNDLE_SATURATION_ALERT = "com.privevo.elica.ui.PopupEditSaturationNotificationFragment.KEY_BUNDLE_SATURATION_ALERT"
        private const val KEY_BUNDLE_EFFICIENCY_PERC = "com.privevo.elica.ui.PopupEditSaturationNotificationFragment.KEY_BUNDLE_EFFICIENCY_PERC"

        fun instance(saturation: Boolean? = false, efficiencyPerc: Int? = 0): PopupEditSaturationNotificationFragment {
            val fragment = PopupEditSaturationNotificationFragment()
            val args = Bundle()
            args.putBoolean(KEY_BUNDLE_SATURATION_ALERT, saturation ?: false)
            args.putInt(KEY_BUNDLE_EFFICIENCY_PERC, efficiencyPerc ?: 0)
            fragment.arguments = args

            return fragment
        }

        const val TAG = "PopupEditSaturationNotificationFragment"
    }
}
