/*
 * Shows a hood's grease and charcoal filter panels from two view models shared with the host
 * activity. Filter records from the filter view model set each panel's texts, option buttons and
 * saturation colours. Device attributes from the hood view model set the efficiency ring through
 * setFilterLevel. The device attribute map is cached in dataModel before it is applied, because
 * setFilterLevel reads its range from that cache. Button taps are not handled here: they go to the
 * host activity with a request code and filter id, and set requires the host to implement
 * InteractionListener.
 */
package com.privevo.elica.ui.pdp.hood.filter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterStatus
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.ui.pdp.hood.util.FilterEnabler
import com.privevo.elica.ui.pdp.hood.util.FilterStringKey
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.elica.ui.pdp.hood.util.getFilterLevel
import com.privevo.elica.ui.pdp.hood.util.getStringList
import com.privevo.elica.ui.widget.RingView
import com.privevo.elica.viewmodel.FilterViewModel
import com.privevo.elica.viewmodel.HoodViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FilterFragment : Hilt_FilterFragment() {

    companion object {
        const val TAG = "FilterFragment"
        fun instance() = FilterFragment()
    }

    /**
     * Holds the latest non-null device attribute map. It stays null until devicePictureLD first
     * delivers data, and while it is null setFilterLevel returns without drawing anything.
     */
    private var dataModel: HashMap<String, Attribute>? = null
    /**
     * Both view models come from activityViewModels, so this fragment shares them with the host
     * activity and with any other fragment of that activity.
     */
    private val mHoodViewModel: HoodViewModel by activityViewModels()
    private val mFilterViewModel: FilterViewModel by activityViewModels()
    /**
     * Assigned in set(); a button tap before set has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener {
        /**
         * requestCode is 5000 for clean, 5001 for buy, 5002 for reset and 5003 for a tap on the
         * saturation alert background.
         */
        fun onFilterOptionClicked(requestCode: Int, filterId: Long)
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * InteractionListener, so later taps can forward to it without checks.
     */
    override fun set() {
        when (val hostActivity = requireActivity()) {
            is InteractionListener -> {
                mInteractionListener = hostActivity
            }
            else -> {
                throw RuntimeException("$context must implement FilterFragment.InteractionListener")
            }
        }
    }

    /**
     * The host must be a HoodActivity, since the cast here and in the observers is unchecked.
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun ready() {
        (activity as HoodActivity).showTopBar()
        attachObserver()
    }

    /**
     * Observers for [mHoodViewModel.devicePictureLD] and [mFilterViewModel.filtersLiveData].
     */
    private fun attachObserver() {
        // When data is null, only the loader is hidden; dataModel keeps its previous map and the
        // gauges are left unchanged.
        mHoodViewModel.devicePictureLD.observe(viewLifecycleOwner, { resource ->
            when (resource.data) {
                null -> {
                    (activity as HoodActivity).hideLoader()
                }
                else -> {
                    // Must be stored before updateUI, because setFilterLevel reads the min/max
                    // range from dataModel rather than from its arguments.
                    dataModel = resource.data!!
                    updateUI(resource.data!!)
                }
            }
        })
        // Each filter's type selects the grease or charcoal section, and other types are ignored.
        // A SUCCESS with null data hides the loader but changes nothing else.
        mFilterViewModel.filtersLiveData.observe(viewLifecycleOwner, { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    (activity as HoodActivity).showLoader()
                }
                Resource.Status.SUCCESS -> {
                    (activity as HoodActivity).hideLoader()
                    // If two filters share a type, the later one overwrites that section.
                    resource.data?.forEach {
                        when (it.type?.value) {
                            FilterType.GREASE.value -> {
                                //grease attributes
                                setupFilter(it, requireView().findViewById(R.id.grease_section))
                                // setupFilter already applies the status when it is non-null. This
                                // call also covers a null status, treating it as WORK_PERFECTLY so
                                // the ring turns green and its value shows.
                                setSaturationLevel(
                                    it.status ?: FilterStatus.WORK_PERFECTLY,
                                    requireView().findViewById(R.id.grease_section)
                                )
                            }
                            FilterType.CHARCOAL.value -> {
                                //charcoal attributes
                                setupFilter(it, requireView().findViewById(R.id.charcoal_section))
                                setSaturationLevel(
                                    it.status ?: FilterStatus.WORK_PERFECTLY,
                                    requireView().findViewById(R.id.charcoal_section)
                                )
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
                // After the error dialog, the last cached device attributes are re-applied, so the
                // rings still show known levels.
                Resource.Status.ERROR -> {
                    (activity as HoodActivity).hideLoader()
                    showErrorPopupAndUpdateUI()
                }
            }
        })
    }

    /**
     * [updateUI] - Update the filter levels from the device status.
     * @param deviceStatus: hash map of device status.
     */
    private fun updateUI(deviceStatus: HashMap<String, Attribute>) {
        // Only the two filter-level keys affect the screen. An entry with a null currentValue is
        // skipped by return@forEach, which moves to the next entry instead of leaving updateUI.
        deviceStatus.forEach {
            val key = it.key
            val value = it.value.currentValue ?: return@forEach
            when (key) {
                HoodAttributes.GREASE_FILTER_LEV.key -> {
                    //grease attributes
                    setFilterLevel(
                        FilterEnabler.GREASE,
                        value,
                        requireView().findViewById(R.id.grease_section)
                    )
                }
                HoodAttributes.CHARCOAL_FILTER_LEV.key -> {
                    //charcoal attributes
                    setFilterLevel(
                        FilterEnabler.CHARCOAL,
                        value,
                        requireView().findViewById(R.id.charcoal_section)
                    )
                }
            }
        }
    }

    /**
     * [setupFilter] - setup some UI component in the view.
     */
    private fun setupFilter(filter: Filter, filterView: View) {
        // When the filter type is null, stringList is null, so both the title and the status
        // caption are set to null text.
        val stringList = filter.type?.let { getStringList(it, requireContext()) }
        with(filterView) {
            visibility = View.VISIBLE
            // title_tv sits inside the title_txt child, so it is looked up in two steps.
            findViewById<View>(R.id.title_txt).findViewById<AppCompatTextView>(R.id.title_tv).text =
                stringList?.firstOrNull {
                    it.id == FilterStringKey.NAME.key
                }?.text
            findViewById<AppCompatTextView>(R.id.filter_status_txt).text = stringList?.firstOrNull {
                it.id == FilterStringKey.STATUS.key
            }?.text
            // The status label is passed through the R.string.variable format string; a null
            // status gives an empty label.
            findViewById<AppCompatTextView>(R.id.status_tv).text =
                String.format(
                    getString(R.string.variable),
                    filter.status?.let { mFilterViewModel.getFilterStatusLabel(it) } ?: "")
            findViewById<AppCompatImageView>(R.id.saturation_alert_bg).setOnClickListener {
                mInteractionListener.onFilterOptionClicked(
                    5003,
                    filter.filterId
                )
            }

            //setup options buttons
            setupFilterOptionButtons(
                findViewById<LinearLayout>(R.id.filter_options).findViewById(R.id.clean_bg),
                getString(R.string.how_clean),
                R.drawable.ic_clean,
                5000,
                filter.filterId
            )
            setupFilterOptionButtons(
                findViewById<LinearLayout>(R.id.filter_options).findViewById(R.id.buy_bg),
                getString(R.string.buy_filter),
                R.drawable.ic_buy,
                5001,
                filter.filterId
            )
            setupFilterOptionButtons(
                findViewById<LinearLayout>(R.id.filter_options).findViewById(R.id.reset_bg),
                getString(R.string.reset),
                R.drawable.ic_reset,
                5002,
                filter.filterId
            )

            //check if buttons clean - reset have to be visible
            checkFilterButtonOptionsVisibility(
                filter,
                this
            )
            //treat filter as saturated (alert view)
            filter.status?.let { setSaturationLevel(it, this) }
        }
    }

    /**
     * [setFilterLevel] - update the filter efficiency gauge with the difference
     * between the filter maxLevel and [currentValue], when [currentValue] is in range.
     * @param filterType: grease or charcoal type filter.
     * @param currentValue: the current filter level value.
     * @param filterView: view where to update the filter gauge.
     */
    private fun setFilterLevel(filterType: FilterEnabler, currentValue: Int, filterView: View) {
        // getFilterLevel is an extension on the attribute map. This method returns early when
        // dataModel is null or no level entry exists for the type.
        val filterLevel =
            dataModel?.getFilterLevel(
                filterType
            ) ?: return
        with(filterView) {
            // Example: minValue 0, maxValue 100 and currentValue 30 give result 70, so the ring
            // gets 70f and the text shows "70". A value outside the range leaves both unchanged.
            if (currentValue in filterLevel.minValue..filterLevel.maxValue) {
                val result = filterLevel.maxValue - currentValue
                findViewById<RingView>(R.id.filter_ring).setRingStatus(result.toFloat())
                findViewById<AppCompatTextView>(R.id.filter_efficiency_value).text =
                    result.toString()
            }
        }
    }

    /**
     * [setSaturationLevel] - illustrate the saturation level of a filter.
     * @param filterStatus: filter status eg. [FilterStatus.NEEDS_CLEAN].
     * @param filterView: view where to update the filter gauge.
     */
    private fun setSaturationLevel(filterStatus: FilterStatus, filterView: View) {
        with(filterView) {
            // Only NEEDS_CLEAN leaves filter_value_layout and alert_layout untouched, so they keep
            // whatever visibility an earlier call set. For example, after MAX_SERVICE_LIFE the
            // alert layout stays visible.
            when (filterStatus) {
                FilterStatus.NEEDS_CLEAN -> {
                    findViewById<RingView>(R.id.filter_ring).progressColor = (
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.vivid_red
                        )
                    )

                    //show alert element
                    findViewById<AppCompatImageView>(R.id.saturation_icon).visibility =
                        View.VISIBLE
                }
                // Hides the numeric value and shows alert_layout in its place, so the percentage
                // is not shown while this status applies.
                FilterStatus.MAX_SERVICE_LIFE -> {
                    findViewById<RingView>(R.id.filter_ring).progressColor = (
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_grey
                        )
                    )
                    //replace ring value with alert element
                    findViewById<ConstraintLayout>(R.id.filter_value_layout).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.alert_layout).visibility = View.VISIBLE
                    //show alert element
                    findViewById<AppCompatImageView>(R.id.saturation_icon).visibility =
                        View.VISIBLE
                }
                else -> {
                    // Every status other than the two alert cases restores the numeric value and
                    // hides both alert views, undoing MAX_SERVICE_LIFE.
                    findViewById<RingView>(R.id.filter_ring).progressColor = (
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.tree_green
                        )
                    )

                    //show ring value
                    findViewById<ConstraintLayout>(R.id.filter_value_layout).visibility =
                        View.VISIBLE
                    //hide alert element
                    findViewById<LinearLayout>(R.id.alert_layout).visibility = View.GONE
                    //hide alert icon
                    findViewById<AppCompatImageView>(R.id.saturation_icon).visibility =
                        View.GONE
                }
            }

        }
    }

    /**
     * [setupFilterOptionButtons] - helper function to setup buy, reset and clean buttons.
     * @param requestCode: used for callback.
     * @param title: button text.
     * @param resource: drawable icon resource.
     * @param button: view where to set onClick callback.
     */
    private fun setupFilterOptionButtons(
        button: View,
        title: String,
        resource: Int,
        requestCode: Int,
        filterId: Long
    ) {
        // button is a container holding preset_txt, preset_bg and icon_view. Only preset_bg gets
        // the click listener, not the container itself.
        button.findViewById<AppCompatTextView>(R.id.preset_txt).text = title

        with(button.findViewById<AppCompatImageButton>(R.id.preset_bg)) {
            // The activated state is set on both the background and the icon each time a panel is
            // set up.
            isActivated = true
            setOnClickListener {
                mInteractionListener.onFilterOptionClicked(requestCode, filterId)
            }
        }
        with(button.findViewById<AppCompatImageView>(R.id.icon_view)) {
            isActivated = true
            setImageResource(resource)
        }
    }

    /**
     *[checkFilterButtonOptionsVisibility] check if buttons clean - reset have to be visible.
     * @param filter
     */
    private fun checkFilterButtonOptionsVisibility(filter: Filter, filterView: View) {
        // If either flag is null, the method returns before changing any visibility, so both
        // buttons keep their current state. The buy button is never hidden here.
        val isReplaceable = filter.isReplaceable ?: return
        val isResettable = filter.isResettable ?: return
        with(filterView) {
            // Clean shows only when the filter is resettable. Reset shows when it is resettable or
            // replaceable: resettable false and replaceable true gives clean gone and reset
            // visible.
            findViewById<LinearLayout>(R.id.filter_options).findViewById<View>(R.id.clean_bg).visibility =
                if (isResettable) View.VISIBLE
                else View.GONE
            //reset button is visible unless the filter is neither resettable nor replaceable
            findViewById<LinearLayout>(R.id.filter_options).findViewById<View>(R.id.reset_bg).visibility =
                if (isResettable || isReplaceable) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * [showErrorPopupAndUpdateUI] - show error pop up and update related ui
     * @param message
     */
    private fun showErrorPopupAndUpdateUI(message: String? = null) {
        // message falls back to R.string.generic_error_message when null, which is the case for
        // the only call in this fragment. The dialog is shown on parentFragmentManager.
        DialogUtils.showGenericErrorDialog(
            requireContext(),
            this.parentFragmentManager,
            message = message ?: getString(R.string.generic_error_message)
        )
        //update UI
        mHoodViewModel.devicePictureLD.value?.data?.let { updateUI(it) }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_pdp_hood_filter
    }
}
