/*
 * Collects a filter installation date and, optionally, a saturation alert threshold, then passes
 * both to the host activity. set() binds the activity as the listener, and ready() wires the
 * views; the next button relies on both having run. The threshold is taken from an integer
 * resource array by spinner position. instance() decides whether that saturation section is shown
 * at all.
 */
package com.privevo.elica.ui.addfilter

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.privevo.elica.CalendarUtils
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@AndroidEntryPoint
class InstallationDateFragment : Hilt_InstallationDateFragment() {

    
    /**
     * Set only through instance(), in the arguments so that it survives recreation. When false,
     * ready() hides the whole saturation section.
     */
    private val saturation : Boolean
        get() = arguments?.getBoolean(KEY_BUNDLE_SATURATION) ?: false

    /**
     * Starts as today and is replaced by every date picker choice, so the value sent is the last
     * date picked, or today if none was.
     */
    private var mDate = CalendarUtils.getCurrentDate()

    interface InteractionListener {
        // saturationAlert carries the switch state; efficiencyAlertAt is the chosen percentage, or
        // null when the switch is off.
        fun onDataInstallationInserted(installationDate: Date,saturationAlert : Boolean,efficiencyAlertAt:Int?)
    }

    override fun getLayout(): Int = R.layout.fragment_installation_data

    private lateinit var mInteractionListener: InteractionListener


   
    override fun set() {
        // Throws a RuntimeException at once if the host activity does not implement the interface,
        // so later clicks can call the listener without checks.
        mInteractionListener = when (val activity = requireActivity()) {
            is InteractionListener -> activity
            else -> {
                throw RuntimeException(
                    "$context must implement InstallationDateFragment.InteractionListener"
                )
            }
        }
    }

    override fun ready() {
        initUI()
    }

    private fun initUI(){
        view?.findViewById<AppCompatTextView>(R.id.date_txt)?.text = CalendarUtils.getDisplayableDate(date = mDate)
        view?.findViewById<RelativeLayout>(R.id.data_tv)?.setOnClickListener {
            CalendarUtils.showDatePicker(context = requireContext()){
                mDate = it
                // Refreshing the label here keeps it in step with mDate, which only changes inside
                // this callback.
                view?.findViewById<AppCompatTextView>(R.id.date_txt)?.text = CalendarUtils.getDisplayableDate(date = mDate)
            }
        }

        val array = getResources().getIntArray(R.array.filter_saturation_percentage)

        // Labels come from the same array in the same order, so a spinner position indexes
        // straight back into array; for example, values 50 and 75 show as 50% and 75%, and
        // position 1 yields 75.
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.item_spinner_layout_light, array.map {
            "$it%"
        })
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_layout_light)

        view?.findViewById<AppCompatSpinner>(R.id.spinner)?.adapter = adapter

        // INVISIBLE rather than GONE keeps the spinner's space in the layout while the alert is
        // off.
        view?.findViewById<SwitchCompat>(R.id.saturation_alert_switch)?.setOnCheckedChangeListener { buttonView, isChecked ->
            view?.findViewById<RelativeLayout>(R.id.spinner_container)?.visibility = if(isChecked) View.VISIBLE else View.INVISIBLE
        }

        view?.findViewById<AppCompatButton>(R.id.next_bg)?.setOnClickListener {
            mInteractionListener.onDataInstallationInserted(
                mDate, view?.findViewById<SwitchCompat>(R.id.saturation_alert_switch)?.isChecked ?: false,
                view?.findViewById<SwitchCompat>(R.id.saturation_alert_switch)?.isChecked?.let { checked ->
                    if(checked){
                        // If the spinner view is not found, index 0 is used, which reads the
                        // array's first value.
                        array[view?.findViewById<AppCompatSpinner>(R.id.spinner)?.selectedItemPosition ?: 0]
                    }else null
                }
            )
        }
        view?.findViewById<LinearLayout>(R.id.saturation_layout)?.visibility = if(saturation) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "DataInstallationFragment"
        private const val KEY_BUNDLE_SATURATION = "com.privevo.elica.ui.addfilter.InstallationDateFragment.KEY_BUNDLE_SATURATION"

        /**
         * Without these arguments, saturation reads false and the section stays hidden.
         */
        fun instance(saturation : Boolean): InstallationDateFragment {
            val fragment = InstallationDateFragment()
            val args = Bundle()
            args.putBoolean(KEY_BUNDLE_SATURATION, saturation)
            fragment.arguments = args
            return fragment
        }
    }
}
