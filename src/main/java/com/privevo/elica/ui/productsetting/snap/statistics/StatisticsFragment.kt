/*
 * Shows a statistics chart for one measure (air quality, humidity or temperature) over a day or a
 * week. The view model is shared with the host activity and holds the chosen period and measure.
 * Every control first writes its choice to the view model, then updateUI redraws the chart from
 * the view model's getters and clears any selection. A period change also rewrites the date label.
 * Tapping a chart point writes a description of that point into a text view.
 */
package com.privevo.elica.ui.productsetting.snap.statistics

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.privevo.elica.CalendarUtils
import com.privevo.elica.ChartUtil
import com.privevo.elica.R
import com.privevo.elica.model.ChartData
import com.privevo.elica.network.model.StatisticPeriod
import com.privevo.elica.network.model.StatisticsMeasure
import com.privevo.elica.ui.SnapUtil
import com.privevo.elica.viewmodel.StatisticsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import org.joda.time.DateTime

@AndroidEntryPoint
class StatisticsFragment : Hilt_StatisticsFragment() {

    companion object {
        const val TAG: String = "StatisticsFragment"
        fun instance(): StatisticsFragment {
            return StatisticsFragment()
        }
    }

    private var mInteractionListener: InteractionListener? = null

    /**
     * Scoped to the activity, so the period and measure stored here are shared with the activity
     * and with any other fragment that asks for the same view model.
     */
    private val mViewModel: StatisticsViewModel
            by activityViewModels { viewModelFactory }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * InteractionListener, so the fragment cannot run on a host that lacks it.
     */
    override fun set() {
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement StatisticsFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_statistics
    }

    private fun initUI() {
        // Day and week tabs each show their own background and hide the other with INVISIBLE,
        // which keeps the layout space. Each stores its period before updateUI reads it, then
        // rewrites the date label for that period.
        requireView().findViewById<ConstraintLayout>(R.id.day_layout).setOnClickListener {
            requireView().findViewById<AppCompatImageView>(R.id.day_bg).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.week_bg).visibility = View.INVISIBLE
            mViewModel.setChartGranularity(StatisticPeriod.DAY)
            updateUI()
            refreshDateLabel()
        }

        requireView().findViewById<ConstraintLayout>(R.id.week_layout).setOnClickListener {
            requireView().findViewById<AppCompatImageView>(R.id.day_bg).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.week_bg).visibility = View.VISIBLE
            mViewModel.setChartGranularity(StatisticPeriod.WEEK)
            updateUI()
            refreshDateLabel()
        }

        ChartUtil.initChartComponent(
            requireContext(),
            requireView().findViewById(R.id.chart),
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Only entries carrying ChartData in their data slot are described; a null
                    // entry or other data leaves the labels untouched.
                    val data = e?.data as? ChartData
                    data?.let {
                        // In day view the date label follows the tapped point's date. In week view
                        // the range label stays as it is.
                        if (mViewModel.mChartGranularity == StatisticPeriod.DAY) {
                            try {
                                requireView().findViewById<AppCompatTextView>(R.id.date_txt).text =
                                    CalendarUtils.getDisplayableDate(
                                        DateTime.parse(data.date),
                                        CalendarUtils.DateFormat.DD_MMMM_YYYY
                                    )

                            } catch (e: IllegalArgumentException) {
                                // keep the current date label when the entry date can't be parsed
                            }
                        }

                        requireView().findViewById<AppCompatTextView>(R.id.selected_txt).text =
                            when (mViewModel.mChartInputType) {
                                StatisticsMeasure.AIR_QUALITY -> {
                                    // The value is used as an index into the air type names, so a
                                    // value of 2.0 picks the third name.
                                    data.label + " - " + getString(R.string.air_quality) + ": " + mViewModel.getAirTypes()[data.value.toInt()]
                                }
                                StatisticsMeasure.HUMIDITY -> {
                                    // toInt truncates, so 45.7 shows as 45%.
                                    data.label + " - " + getString(R.string.humidity) + ": ${data.value.toInt()}%"
                                }
                                StatisticsMeasure.TEMPERATURE -> {
                                    // toLong truncates the value to a whole number before it is
                                    // converted to the current temperature unit.
                                    data.label + " - " + getString(R.string.temperature) + ": " + SnapUtil.getConvertedTemperatureLabel(
                                        requireContext(),
                                        data.value.toLong(),
                                        mViewModel.temperatureUnit
                                    )
                                }
                                else -> {
                                    ""
                                }
                            }

                        ChartUtil.addIndicatorInSelectedItem(requireView().findViewById(R.id.chart), data, requireContext())
                    }
                }

                // Clearing the selection empties the description and removes the indicator by
                // passing null.
                override fun onNothingSelected() {
                    requireView().findViewById<AppCompatTextView>(R.id.selected_txt).text = ""
                    ChartUtil.addIndicatorInSelectedItem(requireView().findViewById(R.id.chart), null, requireContext())
                }
            },
        )

        // Both period and measure must be set before the first updateUI, because it draws from the
        // view model's current state. Air quality is the starting measure, and its button is
        // marked active.
        mViewModel.setChartGranularity(StatisticPeriod.DAY)
        mViewModel.setChartInputType(StatisticsMeasure.AIR_QUALITY)
        updateUI()
        refreshDateLabel()
        buttonSelectedUI(requireView().findViewById(R.id.atom_snap_air_bg))

        // Measure buttons change only the plotted values, so the date label is not refreshed.
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_air_bg).setOnClickListener {
            mViewModel.setChartInputType(StatisticsMeasure.AIR_QUALITY)
            updateUI()
            buttonSelectedUI(it)
        }

        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_humidity_bg).setOnClickListener {
            mViewModel.setChartInputType(StatisticsMeasure.HUMIDITY)
            updateUI()
            buttonSelectedUI(it)
        }

        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_temperature_bg).setOnClickListener {
            mViewModel.setChartInputType(StatisticsMeasure.TEMPERATURE)
            updateUI()
            buttonSelectedUI(it)
        }
    }

    /**
     * Redraws the chart from the view model's current data, colour, axis ranges and axis labels.
     */
    private fun updateUI() {
        ChartUtil.updateChart(
            requireContext(),
            requireView().findViewById(R.id.chart),
            mViewModel.getCharData(),
            mViewModel.getChartColor(),
            mViewModel.getXAxisValueRange(),
            mViewModel.getYAxisValueRange(),
            mViewModel.getXAxisValueList(),
            mViewModel.getYAxisValueList()
        )

        // The selection text and indicator are reset because the previously selected point may not
        // exist in the new data.
        requireView().findViewById<AppCompatTextView>(R.id.selected_txt).text = ""
        ChartUtil.addIndicatorInSelectedItem(requireView().findViewById(R.id.chart), null, requireContext())
    }

    /**
     * Activates only the button whose id matches the clicked view, so the other measure buttons
     * lose their selected look.
     */
    private fun buttonSelectedUI(view: View) {
        val buttons = arrayOf(
            requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_air_bg),
            requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_humidity_bg),
            requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_temperature_bg)
        )
        for (button in buttons) {
            button.isActivated = view.id == button.id
        }
    }

    /**
     * Day view shows today's date. Week view shows a range from six days ago to today.
     */
    private fun refreshDateLabel() {
        requireView().findViewById<AppCompatTextView>(R.id.date_txt).text =
            when (mViewModel.mChartGranularity) {
                StatisticPeriod.DAY -> {
                    CalendarUtils.getDisplayableDate(
                        Calendar.getInstance().time,
                        CalendarUtils.DateFormat.DD_MMMM_YYYY
                    )
                }
                StatisticPeriod.WEEK -> {
                    // Setting HOUR_OF_DAY to -144 on the default lenient Calendar counts back 144
                    // hours from today's midnight. For example, on the 10th it gives the 4th at
                    // 00:00, which starts a seven-day range ending today.
                    CalendarUtils.getDisplayableDate(
                        Calendar.getInstance()
                            .apply { set(Calendar.HOUR_OF_DAY, -144) }
                            .time,
                        CalendarUtils.DateFormat.DD_MMM_YYYY
                    ) + " - " +
                            CalendarUtils.getDisplayableDate(
                                Calendar.getInstance().time,
                                CalendarUtils.DateFormat.DD_MMM_YYYY
                            )
                }
            }
    }

    /**
     * Empty interface that the host activity must implement, as set() checks.
     */
    interface InteractionListener
}
