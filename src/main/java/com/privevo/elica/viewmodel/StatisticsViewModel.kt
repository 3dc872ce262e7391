/*
 * Loads a device to learn its temperature unit, then fetches day and week statistics for it,
 * caches both payloads and builds chart series, axis labels, ranges and colours from them. The
 * device lookup and both statistics requests all report through one MediatorLiveData as a
 * data-less Resource status. Chart getters read whichever cached payload matches the selected
 * granularity and measure. init must run and its device lookup must succeed before charts have
 * data and before temperature labels can be built.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import android.util.Range

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.model.ChartData
import com.privevo.elica.network.model.StatisticPeriod
import com.privevo.elica.network.model.StatisticsMeasure
import com.privevo.elica.network.model.TemperatureUnit
import com.privevo.elica.network.service.StatisticsService
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.StatisticsRepoInterface
import com.privevo.elica.ui.SnapUtil
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteSuccessResponse

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import timber.log.Timber

class StatisticsViewModel @Inject constructor(@ApplicationContext private val context : Context,
                                              private val deviceRepository: DevicesRepoInterface,
                                              private val statisticsRepo: StatisticsRepoInterface): ViewModel()
{
    /**
     * Cached payloads for each period. Each stays null until its request succeeds, and
     * getChartPoints then yields an empty list.
     */
    private var mDayStatistics: StatisticsService.StatisticsResponsePayload? = null
    private var mWeekStatistics: StatisticsService.StatisticsResponsePayload? = null
    /**
     * Public and also set through the setter. Every chart getter reads these two selections on
     * each call rather than caching results.
     */
    var mChartGranularity : StatisticPeriod = StatisticPeriod.DAY
    var mChartInputType : StatisticsMeasure = StatisticsMeasure.AIR_QUALITY
    /**
     * One status stream shared by the device lookup and both statistics requests. Each request
     * posts success on its own, so an observer can see success while only one period is cached.
     */
    private val mStatisticsData =  MediatorLiveData<Resource<Void>>()
    /**
     * Assigned only in init's device success branch, so reading it earlier, as the temperature Y
     * labels do, throws.
     */
    lateinit var temperatureUnit : TemperatureUnit
    /**
     * Overwritten by each retrieveStatisticsData call. After init it holds the WEEK interval,
     * because that request is issued second.
     */
    lateinit var interval : Pair<Long,Long>


    fun setChartGranularity(chartGranularity: StatisticPeriod){
        mChartGranularity = chartGranularity
    }

    fun setChartInputType(chartInputType: StatisticsMeasure){
        mChartInputType = chartInputType
    }

    fun getStatisticsLiveData() : LiveData<Resource<Void>>
    {
        return mStatisticsData
    }

    /**
     * Removing the device source on success stops later emissions from starting the statistics
     * fetches again. Both periods are then requested one after the other without waiting.
     */
    fun init(deviceId : String) {
        val source = deviceRepository.getDevice(deviceId, false)
        mStatisticsData.addSource(source) {
            when(it.status)
            {
                Resource.Status.LOADING -> mStatisticsData.setValue(Resource.loading())
                Resource.Status.SUCCESS -> {
                     // Falls back to Celsius when the device data is null.
                     temperatureUnit = it.data?.temperatureUnit ?: TemperatureUnit.CELSIUS
                    Timber.d("init:: temperatureUnit=${temperatureUnit}")
                    mStatisticsData.removeSource(source)
                    retrieveStatisticsData(deviceId, StatisticPeriod.DAY)
                    retrieveStatisticsData(deviceId, StatisticPeriod.WEEK)
                }
                Resource.Status.ERROR -> mStatisticsData.setValue(Resource.error(it.errorBody))
            }
        }
    }

    /**
     * Each source is removed once it reaches success or error, so every request yields one
     * terminal status. Any other status is reported as loading.
     */
    private fun retrieveStatisticsData(deviceId: String, period: StatisticPeriod)
    {
        interval = getPeriodInterval(period)
        val data = statisticsRepo.getStatistics(
            deviceId,
            getPeriodGranularity(period).value,
            interval.first,
            interval.second)
        mStatisticsData.addSource(data) {
            when (it.status) {
                Resource.Status.SUCCESS ->
                {
                    // If the data is not a RemoteSuccessResponse, payload is null. That null is
                    // still cached and success is still posted.
                    val payload = (it.data as? RemoteSuccessResponse)?.body as StatisticsService.StatisticsResponsePayload?
                    val points = payload?.measures?.find { measure -> measure.name.equals(StatisticsMeasure.AIR_QUALITY.key,true) }?.series?.get(0)?.points
                    // Invert the air quality scale (1..5) so it matches the Y axis labels
                    points?.forEach {
                        // Only the first series of the air quality measure is changed. Example: 1
                        // becomes 5, 2 becomes 4 and 3 stays 3. Values outside 1..5, such as 0 or
                        // -1, are left as they are.
                        point ->
                        if(point.y in 1..5) point.y = 6 - point.y
                    }
                    when(period) {
                        StatisticPeriod.DAY -> { mDayStatistics = payload }
                        StatisticPeriod.WEEK -> { mWeekStatistics = payload }
                    }
                    mStatisticsData.removeSource(data)
                    mStatisticsData.setValue(Resource.success())
                }
                Resource.Status.ERROR ->
                {
                    mStatisticsData.removeSource(data)
                    // Uses the generic error body when the response carries none.
                    mStatisticsData.setValue(Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                }
                else -> mStatisticsData.setValue(Resource.loading())
            }
        }
    }

    private fun getPeriodGranularity(period: StatisticPeriod): StatisticsService.Granularity
    {
        return when(period)
        {
            StatisticPeriod.DAY -> StatisticsService.Granularity.HOUR_OF_DAY
            StatisticPeriod.WEEK -> StatisticsService.Granularity.DAY_OF_WEEK
        }
    }

    /**
     * DAY is a rolling 24 hours ending now. WEEK runs from UTC midnight six days ago to UTC
     * midnight tomorrow, which is seven whole UTC days including today. Example: at 15:00 UTC on
     * day D, WEEK spans D-6 00:00 to D+1 00:00.
     */
    private fun getPeriodInterval(period: StatisticPeriod) : Pair<Long,Long>
    {
        var from : Long = 0
        var to : Long = 0
        when(period)
        {
            StatisticPeriod.DAY -> {
                from = DateTime.now(DateTimeZone.UTC).minusHours(24).millis
                to = DateTime.now(DateTimeZone.UTC).millis
            }
            StatisticPeriod.WEEK ->
            {
                from = DateTime.now(DateTimeZone.UTC).minusDays(6).withTimeAtStartOfDay().millis
                to = DateTime.now(DateTimeZone.UTC).plusDays(1).withTimeAtStartOfDay().millis
            }
        }

        Timber.d("getPeriodInterval(${period.name}): from $from to $to ")
        return Pair(from,to)
    }

    private fun buildSerie(points: List<StatisticsService.Point>, period: StatisticPeriod) : List<Triple<String, Long, String>> {
        return when (period) {
            StatisticPeriod.DAY -> buildDaySerie(points)
            StatisticPeriod.WEEK -> buildWeekSerie(points)
        }
    }

    /**
     * Samples indices 0, 4, 8 … 24, giving at most seven entries, and skips indices beyond the
     * list. Example: 25 points give 7 entries, while 10 points give indices 0, 4 and 8. Each label
     * is the point's hour as HH:00, except index 24, which gets the localized "now" string.
     * Negative values are clamped to 0.
     */
    private fun buildDaySerie(points: List<StatisticsService.Point>) : List<Triple<String, Long, String>> {
        val data = mutableListOf<Triple<String, Long, String>>()
        for ( i in 0..24 step 4 )
        {
            if(points.isNotEmpty() && i<points.size)
            {
                val label =
                if(i != 24)
                DateTime.parse(points[i].date).hourOfDay.run { "%02d:00".format(this) }
                else context.getString(R.string.now) //now
                val value = if(points[i].y >= 0) points[i].y else 0
                data.add(Triple(label, value, points[i].date))
                Timber.d("Add point [${data.last().first},${data.last().second}] to day serie")
            }

        }

        return data
    }

    /**
     * Takes at most the first seven points and labels each with its two-digit day of month.
     * Negative values are clamped to 0.
     */
    private fun buildWeekSerie(points: List<StatisticsService.Point>) : List<Triple<String, Long, String>> {
        val data = mutableListOf<Triple<String, Long, String>>()
        for ( i in 0..6 )
        {
            if(points.isNotEmpty() && i<points.size)
            {
                val label = DateTime.parse(points[i].date).dayOfMonth.run { "%02d".format(this) } //day of month
                val value = if(points[i].y >= 0) points[i].y else 0
                data.add(Triple(label, value, points[i].date))
                Timber.d("Add point [${data.last().first},${data.last().second}] to week serie")
            }

        }
        return data
    }

    /**
     * The measure is matched case-insensitively by key, and only its first series is used. A
     * missing payload, measure or points list gives an empty series.
     */
    private fun getChartPoints(measure: StatisticsMeasure, period: StatisticPeriod): List<Triple<String, Long, String>> {
        val points = when(period)
        {
            StatisticPeriod.DAY -> mDayStatistics
            StatisticPeriod.WEEK -> mWeekStatistics
        }?.measures?.find {
            it.name.equals(measure.key,true) }?.series?.get(0)?.points ?: listOf()
        return buildSerie(points, period)
    }

    /**
     * Labels always come from the temperature series, so the X axis is empty whenever temperature
     * data is missing, whatever measure is selected.
     */
    fun getXAxisValueList() : List<String>
    {
        return when(mChartGranularity)
        {
            StatisticPeriod.DAY -> dayXAxisValueList
            StatisticPeriod.WEEK -> weekXAxisValueList
        }
    }

    /**
     * Temperature labels are built for 0 to 50 in steps of 10 through SnapUtil with the device
     * unit, which requires temperatureUnit to be initialized.
     */
    fun getYAxisValueList() : List<String>
    {
        return when(mChartInputType)
        {
            StatisticsMeasure.AIR_QUALITY -> getAirTypes()
            StatisticsMeasure.HUMIDITY -> listOf("0%", "15%", "30%", "45%", "60%", "75%")
            StatisticsMeasure.TEMPERATURE -> listOf(
                SnapUtil.getConvertedTemperatureLabel(context,0,temperatureUnit,true),
                SnapUtil.getConvertedTemperatureLabel(context,10,temperatureUnit,true),
                SnapUtil.getConvertedTemperatureLabel(context,20,temperatureUnit,true),
                SnapUtil.getConvertedTemperatureLabel(context,30,temperatureUnit,true),
                SnapUtil.getConvertedTemperatureLabel(context,40,temperatureUnit,true),
                SnapUtil.getConvertedTemperatureLabel(context,50,temperatureUnit,true))
            else -> {
                listOf()
            }
        }
    }

    /**
     * Both periods get the same range, which matches the at most seven entries each series builder
     * produces.
     */
    fun getXAxisValueRange() : Range<Int>
    {
        return when(mChartGranularity)
        {
            StatisticPeriod.DAY -> Range(0,7)
            StatisticPeriod.WEEK -> Range(0,7)
        }
    }

    /**
     * Each maximum matches the top Y label. The six air quality labels cover 0..5, and measures
     * without labels get an empty 0..0 range.
     */
    fun getYAxisValueRange() : Range<Int>
    {
        return when(mChartInputType)
        {
            StatisticsMeasure.AIR_QUALITY -> Range(0,5)
            StatisticsMeasure.HUMIDITY -> Range(0,75)
            StatisticsMeasure.TEMPERATURE -> Range(0,50)
            else -> {
                Range(0,0)
            }
        }
    }

    /**
     * The list index becomes the X value, and the Long value is converted to a float Y. The label
     * and the raw date string are passed through to ChartData.
     */
    fun getCharData() : ArrayList<ChartData>
    {
        val points = getChartPoints(mChartInputType, mChartGranularity)

        return ArrayList(points.mapIndexed { index, triple ->
            ChartData(index,triple.second.toFloat(),triple.first,triple.third)
        })
    }


    /**
     * Returns a colour resource id, not a resolved colour.
     */
    fun getChartColor(): Int {
        return when (mChartInputType) {
            StatisticsMeasure.AIR_QUALITY -> R.color.white_two
            StatisticsMeasure.HUMIDITY -> R.color.baby_puke_green
            else -> R.color.dark_cyan
        }
    }

    /**
     * Index 0 is the no-value label, and indices 1 to 5 run from very bad to very good. After the
     * inversion, an inverted value of 5 lands on the very good label.
     */
    fun getAirTypes() : List<String>
    {
        return listOf(context.getString(R.string.no_value),
            context.getString(R.string.air_quality_very_bad),
            context.getString(R.string.air_quality_bad),
            context.getString(R.string.air_quality_poor),
            context.getString(R.string.air_quality_good),
            context.getString(R.string.air_quality_very_good))
    }

    /**
     * Custom getters, so every access rebuilds the whole temperature series from the cached
     * payload.
     */
    private val weekXAxisValueList: List<String> get() = getChartPoints(StatisticsMeasure.TEMPERATURE, StatisticPeriod.WEEK).map { it.first }
    private val dayXAxisValueList : List<String> get() = getChartPoints(StatisticsMeasure.TEMPERATURE, StatisticPeriod.DAY).map { it.first }

}
