/*
 * Shows hood and snap devices as cards in a RecyclerView, using a large card when the list holds
 * one device and a small card otherwise. updateDataSet replaces the owned list, getItemViewType
 * and onCreateViewHolder pick and inflate one of four layouts, and onBindViewHolder sends each
 * card down a hood or a snap bind path. Each bind path fills the shared base views and switches
 * between the online and offline layouts from device.connected. It then sets ring maxima from the
 * data model description read through IoTUtils, and walks the device's reported attribute values
 * to update rings, buttons and labels. Taps on the card and on the fan or light buttons go back to
 * the caller through the two constructor callbacks.
 */
package com.privevo.elica.ui.plp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.privevo.elica.AndroidUtil
import com.privevo.elica.IoTUtils
import com.privevo.elica.R
import com.privevo.elica.model.DeviceType
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.FilterStatus
import com.privevo.elica.ui.DeviceUtil
import com.privevo.elica.ui.HoodUtil
import com.privevo.elica.ui.SnapUtil
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.pdp.snap.util.SnapAttributes
import com.privevo.elica.ui.widget.RingView

import timber.log.Timber

/**
 * context supplies strings, colours and data model lookups, and fileName is passed on to the model
 * name lookup, with an empty string when it is null. clickListener receives taps on the whole card
 * in both the online and offline states. componentClickListener receives fan and light button taps
 * plus a calibration flag, and that flag is always false for the light.
 */
class DevicesAdapter(
    private val context: Context,
    private val fileName: String?,
    private val clickListener: (Device) -> Unit,
    private val componentClickListener: (Device, Component, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Tells componentClickListener which rapid command button was tapped.
     */
    enum class Component {
        FAN, LIGHT
    }

    /**
     * Owned copy of the devices that changes only through updateDataSet, so positions stay in step
     * with the last notifyDataSetChanged.
     */
    private val mDataSet: MutableList<Device> = ArrayList()

    /**
     * Holds the views that every card layout shares. Each lookup runs once when the holder is
     * created, and binding later changes only their content, visibility, alpha and listeners.
     */
    abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var nameTv: TextView
        var deviceImage: ImageView
        var deviceOfflineLabel: TextView
        var noWifiImage: AppCompatImageView
        var rapidCommandControl: View
        var fanButton: AppCompatImageButton
        var lightButton: AppCompatImageButton
        var lightColorRing: RingView
        var lightIntensityRing: RingView
        var fanSpeedRing: RingView
        var fanLabelTxt: AppCompatTextView
        var intensityLabelTxt: AppCompatTextView
        var colorLabelTxt: AppCompatTextView
        var goToPDPbg: AppCompatImageView

        init {
            nameTv = view.findViewById(R.id.device_name_tv)
            deviceImage = view.findViewById(R.id.device_icon_iv)
            deviceOfflineLabel = view.findViewById(R.id.device_status_txt)
            noWifiImage = view.findViewById(R.id.not_connected_img)
            rapidCommandControl = view.findViewById(R.id.controls_component)
            fanButton = view.findViewById(R.id.atom_fan_bg)
            lightButton = view.findViewById(R.id.atom_light_bg)
            lightColorRing = view.findViewById(R.id.atom_temp_ring)
            lightIntensityRing = view.findViewById(R.id.atom_intensity_ring)
            fanSpeedRing = view.findViewById(R.id.atom_speed_ring)
            fanLabelTxt = view.findViewById(R.id.fan_label_txt)
            intensityLabelTxt = view.findViewById(R.id.intensity_label_txt)
            colorLabelTxt = view.findViewById(R.id.color_label_txt)
            goToPDPbg = view.findViewById(R.id.device_more_iv)
        }
    }

    /**
     * This and the other three concrete holders exist so that setupDeviceImage and the snap bind
     * path can tell large cards from small cards by holder class.
     */
    inner class LargeHoodViewHolder(view: View) : BaseHoodViewHolder(view)

    inner class SmallHoodViewHolder(view: View) : BaseHoodViewHolder(view)

    inner class LargeSnapViewHolder(view: View) : BaseSnapViewHolder(view)

    /**
     * Small snap card, the only holder with a group label; online binding fills the label from the
     * first group and offline binding hides it.
     */
    inner class SmallSnapViewHolder(view: View) : BaseSnapViewHolder(view) {
        var snapGroupLabel: AppCompatTextView? = null

        init {
            snapGroupLabel = view.findViewById(R.id.snap_group_tv)
        }
    }

    /**
     * Adds the hood-only filter warning and air quality views, which setupHoodOnlineView shows one
     * at a time.
     */
    open class BaseHoodViewHolder(view: View) : BaseViewHolder<View>(view) {
        var filterMaintenanceLabel: LinearLayout
        var hoodAirQualityComponent: LinearLayout
        var hoodAirQualityLabelText: AppCompatTextView

        init {
            filterMaintenanceLabel = view.findViewById(R.id.filter_layout)
            hoodAirQualityComponent = view.findViewById(R.id.hood_air_quality_component)
            hoodAirQualityLabelText = view.findViewById(R.id.air_quality_txt)
        }
    }

    /**
     * Adds the snap sensor views. updateSnapUI fills the air quality, humidity and temperature
     * text, while the visibility of the container follows the online state.
     */
    open class BaseSnapViewHolder(view: View) : BaseViewHolder<View>(view) {
        var snapAirQualityControl: LinearLayout
        var snapAirQualityText: AppCompatTextView
        var snapHumidityText: AppCompatTextView
        var snapTemperatureText: AppCompatTextView

        init {
            snapAirQualityControl = view.findViewById(R.id.snap_sensor_info_container)
            snapAirQualityText = view.findViewById(R.id.air_quality_txt)
            snapHumidityText = view.findViewById(R.id.humidity_txt)
            snapTemperatureText = view.findViewById(R.id.temperature_txt)
        }
    }

    /**
     * The list is cleared and then copied, so later changes to the caller's list do not reach the
     * adapter until the next call. A full notify is needed because every view type depends on the
     * list size: going from one device to two turns the existing large card into a small one.
     */
    fun updateDataSet(newDataSet: List<Device>) {
        mDataSet.clear()
        mDataSet.addAll(newDataSet)
        notifyDataSetChanged()
    }

    /**
     * The choice uses the size of the whole list, not the count of devices of that type, so one
     * hood plus one snap gives two small cards. Example: a list holding only one hood gives
     * SINGLE_HOOD_VIEW, while the same hood in a two-item list gives MULTIPLE_HOOD_VIEW.
     */
    override fun getItemViewType(position: Int): Int {
        val device = mDataSet[position]

        return when (device.type) {
            DeviceType.CONNECTED_HOOD.type -> if (mDataSet.size > 1) {
                // more than one hood - display small view
                MULTIPLE_HOOD_VIEW
            } else {
                // single hood - display large view
                SINGLE_HOOD_VIEW
            }
            DeviceType.SNAP.type -> if (mDataSet.size > 1) {
                // more than one snap - display small view
                MULTIPLE_SNAP_VIEW
            } else {
                SINGLE_SNAP_VIEW
            }
            else -> UNKNOWN_VIEW
        }
    }

    /**
     * Each view type maps to its own layout and holder class. RecyclerView recycles a holder only
     * for the same view type, so a snap holder is never rebound with a hood. UNKNOWN_VIEW and any
     * other value reach the exception below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            SINGLE_HOOD_VIEW -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_plp_large_view, parent, false)
                LargeHoodViewHolder(view)
            }
            MULTIPLE_HOOD_VIEW -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_plp_small_view, parent, false)
                SmallHoodViewHolder(view)
            }
            SINGLE_SNAP_VIEW -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_plp_large_snap_view, parent, false)
                LargeSnapViewHolder(view)
            }
            MULTIPLE_SNAP_VIEW -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_plp_small_snap_view, parent, false)
                SmallSnapViewHolder(view)
            }
            else -> throw IllegalAccessException("Invalid view type")
        }
    }

    /**
     * Dispatch is by holder family, so the large and small holders of each device kind share one
     * bind path.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val device = mDataSet[position]

        when (holder) {
            is BaseHoodViewHolder -> {
                // it is a connected hood
                onBindHoodView(holder, device)
            }
            is BaseSnapViewHolder -> {
                // it is a snap
                onBindSnapView(holder, device)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    /**
     * Shared first step of both bind paths; the name, the image and the button listeners do not
     * depend on the online state.
     */
    private fun onBindBaseView(holder: BaseViewHolder<View>, device: Device) {
        holder.nameTv.text = device.name
        setupDeviceImage(holder, device)
        setupRapidCommand(holder, device)
    }

    /**
     * Order matters: base views first, then the online or offline layout, then the data model
     * values, so visibility is settled before the value setters run. A null connected flag is
     * handled like false.
     */
    private fun onBindHoodView(
        holder: BaseHoodViewHolder,
        device: Device
    ) {
        onBindBaseView(holder, device)
        if (device.connected != null) {
            if (device.connected == true) {
                setupHoodOnlineView(holder, device)
            } else {
                setupHoodOfflineView(holder, device)
            }
        } else {
            setupHoodOfflineView(holder, device)
        }
        setupHoodUIComponents(holder, device)
    }

    /**
     * Same order as the hood path. Data model values are applied even when the device is offline;
     * only the views that hold them are hidden.
     */
    private fun onBindSnapView(
        holder: BaseSnapViewHolder,
        device: Device
    ) {
        Timber.d("Bind Snap view and device type is ${device.type}")
        onBindBaseView(holder, device)
        if (device.connected != null) {
            if (device.connected == true) {
                setupSnapOnlineView(holder, device)
            } else {
                setupSnapOfflineView(holder, device)
            }
        } else {
            // if null is offline
            setupSnapOfflineView(holder, device)
        }
        setupSnapUIComponents(holder, device)
    }

    /**
     * Common offline state: the status label and the no-wifi icon show, and the button row turns
     * INVISIBLE so it keeps its space. The more icon is disabled and tinted grey. The card click
     * listener is still set, so taps on an offline card still reach clickListener.
     */
    private fun setupDeviceOfflineView(holder: BaseViewHolder<View>, device: Device) {
        holder.deviceOfflineLabel.visibility = View.VISIBLE
        holder.noWifiImage.visibility = View.VISIBLE
        holder.rapidCommandControl.visibility = View.INVISIBLE
        holder.goToPDPbg.isEnabled = false
        holder.itemView.setOnClickListener { clickListener.invoke(device) }
        setGoToPDPIconColor(holder, R.color.grey)
    }

    /**
     * Hides both hood-only extras, whatever the filter state or sensor data.
     */
    private fun setupHoodOfflineView(holder: BaseHoodViewHolder, device: Device) {
        setupDeviceOfflineView(holder, device)
        holder.filterMaintenanceLabel.visibility = View.GONE
        holder.hoodAirQualityComponent.visibility = View.GONE
    }

    private fun setupSnapOfflineView(holder: BaseSnapViewHolder, device: Device) {
        setupDeviceOfflineView(holder, device)
        holder.snapAirQualityControl.visibility = View.GONE
        // Only small snap cards have a group label, so large snap cards skip this step.
        if (holder is SmallSnapViewHolder) holder.snapGroupLabel?.visibility = View.GONE
    }

    /**
     * Mirror of setupDeviceOfflineView. Between the two methods every view they touch is set both
     * ways, so a recycled holder never carries over the other state.
     */
    private fun setupDeviceOnlineView(holder: BaseViewHolder<View>, device: Device) {
        holder.rapidCommandControl.visibility = View.VISIBLE
        holder.deviceOfflineLabel.visibility = View.GONE
        holder.noWifiImage.visibility = View.GONE
        holder.goToPDPbg.isEnabled = true
        holder.itemView.setOnClickListener { clickListener.invoke(device) }
        setGoToPDPIconColor(holder, R.color.white)
    }

    private fun setupHoodOnlineView(holder: BaseHoodViewHolder, device: Device) {
        setupDeviceOnlineView(holder, device)


        // True when any filter needs cleaning or has reached its maximum service life; a null
        // filter list counts as no maintenance.
        val isFilterNeedsMaintenance =
            device.filters?.any { it.status == FilterStatus.NEEDS_CLEAN || it.status == FilterStatus.MAX_SERVICE_LIFE }
                ?: false

        // The maintenance warning takes the place of the air quality component, which shows only
        // when no filter needs attention.
        if (isFilterNeedsMaintenance) {
            holder.filterMaintenanceLabel.visibility = View.VISIBLE
            holder.hoodAirQualityComponent.visibility = View.GONE
        } else {
            holder.filterMaintenanceLabel.visibility = View.GONE

            // This is a presence check only: the component appears when the data model holds an
            // IAQ key, whatever its value, and setHoodAirQuality fills in the text later.
            val airQualityLabel = device.dataModel?.toList()?.firstOrNull { it.first.toInt() == HoodAttributes.IAQ.intValue() }

            if (airQualityLabel != null) {
                holder.hoodAirQualityComponent.visibility = View.VISIBLE
            } else {
                holder.hoodAirQualityComponent.visibility = View.GONE
            }
        }
    }

    /**
     * The snap card reuses the fan and light button views with snap icons and labels, and these
     * are set again on every online bind.
     */
    private fun setupSnapOnlineView(holder: BaseSnapViewHolder, device: Device) {
        setupDeviceOnlineView(holder, device)
        holder.snapAirQualityControl.visibility = View.VISIBLE
        holder.fanButton.setImageResource(R.drawable.ic_off)
        holder.fanLabelTxt.text = context.getString(R.string.snap_mode)
        holder.lightButton.setImageResource(R.drawable.ic_snap_light)
        holder.colorLabelTxt.text = context.getString(R.string.colors)

        // The label shows the name of the first group and is hidden when the group list is null or
        // empty.
        if (holder is SmallSnapViewHolder) {
            // check whether is in some group, and add group title
            val snapGroup = device.groups

            snapGroup?.let {
                if (it.isNotEmpty()) {
                    holder.snapGroupLabel?.visibility = View.VISIBLE
                    holder.snapGroupLabel?.text =
                        snapGroup.first().name.toString()
                } else {
                    holder.snapGroupLabel?.visibility = View.GONE
                }
            } ?: run {
                holder.snapGroupLabel?.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up a drawable named after the lower-cased model name resolved from the device's prf.
     * For example, a model name "ABC" gives "ic_abc_big" on a large card and "ic_abc" on a small
     * one.
     */
    private fun setupDeviceImage(holder: BaseViewHolder<View>, device: Device) {
        val modelName = device.prf?.let {
            IoTUtils.getModelNameFromPRF(context, it, fileName ?: "")
        }

        val lowerModelName = modelName?.lowercase()

        val imgResource = if (holder is LargeHoodViewHolder || holder is LargeSnapViewHolder) {
            // if it is a large view
            AndroidUtil.getDrawableResourceId(context, "ic_$lowerModelName" + "_big")
        } else {
            AndroidUtil.getDrawableResourceId(context, "ic_$lowerModelName")
        }

        // show hood image if available
        if (imgResource > 0) {
            holder.deviceImage.setImageResource(imgResource)
            holder.deviceImage.visibility = View.VISIBLE
        } else {
            holder.deviceImage.visibility = View.INVISIBLE
        }
    }

    /**
     * The listeners capture this device, so every bind replaces them and they follow the holder as
     * it is recycled.
     */
    private fun setupRapidCommand(holder: BaseViewHolder<View>, device: Device) {
        holder.fanButton.setOnClickListener {
            // The flag is read when the button is tapped, from the data model of the device
            // captured at bind time. A missing SENSOR_CALIBRATION entry counts as 0, which means
            // not requested.
            val calibrationStatus = device.dataModel?.toList()?.firstOrNull{ it.first.toInt() == HoodAttributes.SENSOR_CALIBRATION.intValue() }?.second ?: 0
            val isCalibrationRequested = calibrationStatus > 0
            componentClickListener.invoke(device, Component.FAN, isCalibrationRequested)
        }

        holder.lightButton.setOnClickListener {
            componentClickListener.invoke(device, Component.LIGHT, false)
        }
    }

    /**
     * mutate() gives this image its own drawable state, so the tint does not spread to other views
     * that share the same drawable.
     */
    private fun setGoToPDPIconColor(holder: BaseViewHolder<View>, color: Int) {
        DrawableCompat.setTint(
            DrawableCompat.wrap(holder.goToPDPbg.drawable.mutate()),
            ContextCompat.getColor(context, color)
        )
    }

    /**
     * Sets each ring maximum from the data model description before updateHoodUI writes the
     * current values into the rings. A maximum is set only when the device reports that attribute,
     * and a missing description or range gives a maximum of 0.
     */
    private fun setupHoodUIComponents(holder: BaseHoodViewHolder, device: Device) {

        // With no data model the method returns here and updateHoodUI is never called, so the card
        // keeps whatever ring and button state it already had.
        val dataSet = device.dataModel?.toList() ?: return
            // Setup ring for light
            val isFFLightIntensityAvail = dataSet.any {it.first.toInt() == HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.intValue()}
            if (isFFLightIntensityAvail) {
                // load max light color temperature
                val maxLightColor =
                    IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
                        ?.find { it.id == HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.key }?.range?.maxValue
                        ?.toFloat()
                holder.lightColorRing.maxProgress = maxLightColor ?: 0f
            }

            // Setup ring for intensity
            val isFFIntensityAvail = dataSet.any {it.first.toInt() == HoodAttributes.COOKTOP_LIGHT_INTENSITY.intValue()}

            if (isFFIntensityAvail) {
                // load max light intensity
                val maxLightIntensity =
                    IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
                        ?.find { it.id == HoodAttributes.COOKTOP_LIGHT_INTENSITY.key }?.range?.maxValue
                        ?.toFloat()
                holder.lightIntensityRing.maxProgress = maxLightIntensity ?: 0f

                // check if light intensity is available and not light color temp
                if (!device.dataModel!!.containsKey(HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.intValue().toString())) {
                    HoodUtil.setRingColor(holder.lightColorRing, R.color.pale_peach)
                    holder.colorLabelTxt.text = context.getString(R.string.light_on)
                }
            }

            // Setup fan speed ring
            val isFFSpeedAvail = dataSet.any {it.first.toInt() == HoodAttributes.FAN_SPEED.intValue()}

            if (isFFSpeedAvail) {
                // load max fan speed
                val maxFanSpeed =
                    IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
                        ?.find { it.id == HoodAttributes.FAN_SPEED.key }?.range?.maxValue
                        ?.toFloat()
                holder.fanSpeedRing.maxProgress = maxFanSpeed ?: 0f
            }

        updateHoodUI(holder, device)
    }

    /**
     * Walks every reported attribute and dispatches by its integer key, skipping keys for other
     * attributes. Each setter rereads the attribute range and ignores values outside it, which
     * leaves the views as they were.
     */
    private fun updateHoodUI(
        holder: BaseHoodViewHolder,
        device: Device
    ) {
        // update UI with received values
        device.dataModel?.let {
            for (entry in it.entries) {
                // The key is parsed as an integer for the switch, and an entry with a null value
                // is skipped.
                val value = entry.value?.toInt()

                if (value != null) {
                    when (entry.key.toInt()) {
                        HoodAttributes.FAN_SPEED.intValue() -> {
                            setHoodFanSpeed(holder, value, device)
                        }
                        HoodAttributes.COOKTOP_LIGHT_INTENSITY.intValue() -> {
                            setHoodLightIntensity(holder, value, device)
                        }
                        HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.intValue() -> {
                            // set FF color intensity
                            setHoodLightColorTemp(holder, value, device)
                        }
                        HoodAttributes.IAQ.intValue() -> {
                            setHoodAirQuality(holder, value, device)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the label text only. Visibility was already chosen in setupHoodOnlineView, except that
     * a missing IAQ range hides the component.
     */
    private fun setHoodAirQuality(
        holder: BaseHoodViewHolder,
        value: Int,
        device: Device
    ) {
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == HoodAttributes.IAQ.key }?.range

        if (attrData != null) {
            val minAqRange = attrData.minValue
            val maxAqRange = attrData.maxValue

            // A value outside the range leaves the previous label text in place.
            if (value in minAqRange..maxAqRange) {
                val aqLabel = HoodUtil.getAirQualityLabel(context, value)

                Timber.d("**************** value=$value label=$aqLabel")

                holder.hoodAirQualityLabelText.text = aqLabel
            }
        } else {
            holder.hoodAirQualityComponent.visibility = View.GONE
        }
    }

    /**
     * Example: with a range of 0 to 4, a value of 0 leaves the fan button not activated, 3
     * activates it, and 5 changes nothing. A SENSOR_CALIBRATION value above 0 dims the button and
     * the ring to 45 percent opacity, matching the flag that setupRapidCommand sends on tap.
     */
    private fun setHoodFanSpeed(
        holder: BaseViewHolder<View>,
        value: Int,
        device: Device
    ) {
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == HoodAttributes.FAN_SPEED.key }?.range

        if (attrData != null) {
            val minSpeedValue = attrData.minValue
            val maxSpeedValue = attrData.maxValue

            if (value in minSpeedValue..maxSpeedValue) {
                val calibrationStatus = device.dataModel?.toList()?.firstOrNull{ it.first.toInt() == HoodAttributes.SENSOR_CALIBRATION.intValue() }?.second ?: 0
                val isCalibrationRequested = calibrationStatus > 0
                if(isCalibrationRequested) {
                    holder.fanButton.alpha = OPACITY_45
                    holder.fanSpeedRing.alpha = OPACITY_45
                } else {
                    holder.fanButton.alpha = NOT_OPACITY
                    holder.fanSpeedRing.alpha = NOT_OPACITY
                }
                holder.fanButton.isActivated = value > attrData.minValue
                holder.fanSpeedRing.setRingStatus(value.toFloat())

                DeviceUtil.setAtomFanInCard(
                    holder.fanButton,
                    holder.fanSpeedRing,
                    holder.fanLabelTxt
                )
            }
        }
    }

    /**
     * The light button is activated for any intensity above the range minimum. DeviceUtil then
     * gets both rings and both labels to lay out the light control.
     */
    private fun setHoodLightIntensity(
        holder: BaseViewHolder<View>,
        value: Int,
        device: Device
    ) {
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == HoodAttributes.COOKTOP_LIGHT_INTENSITY.key }?.range

        if (attrData != null) {
            val minIntensityValue = attrData.minValue
            val maxIntensityValue = attrData.maxValue

            if (value in minIntensityValue..maxIntensityValue) {
                holder.lightButton.isActivated = value > attrData.minValue
                holder.lightIntensityRing.setRingStatus(value.toFloat())

                DeviceUtil.setAtomLightInCard(
                    holder.lightButton,
                    holder.lightIntensityRing,
                    holder.lightColorRing,
                    holder.intensityLabelTxt,
                    holder.colorLabelTxt
                )
            }
        }
    }

    /**
     * Moves only the colour ring; its maximum was set in setupHoodUIComponents.
     */
    private fun setHoodLightColorTemp(
        holder: BaseViewHolder<View>,
        value: Int,
        device: Device
    ) {
        val attrData =
            IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes?.find { it.id == HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.key }?.range
        if (attrData != null) {
            val minColorTempValue = attrData.minValue
            val maxColorTempValue = attrData.maxValue

            if (value in minColorTempValue..maxColorTempValue) {
                holder.lightColorRing.setRingStatus(value.toFloat())
            }
        }
    }

    /**
     * Only the brightness ring maximum is set here, because the fan ring maximum depends on the
     * operating mode and is set in setSnapOperatingMode. Unlike the hood path, a null data model
     * still reaches updateSnapUI, which then does nothing.
     */
    private fun setupSnapUIComponents(holder: BaseSnapViewHolder, device: Device) {
        val dataSet = device.dataModel?.toList()
        // Setup ring for brightness
        val isIntensityAvail = dataSet?.any {it.first.toInt() == SnapAttributes.LED_BRIGHTNESS.intValue()} ?: false

        if (isIntensityAvail) {
            // load max light brightness
            val maxLightIntensity =
                IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
                    ?.firstOrNull { it.id == SnapAttributes.LED_BRIGHTNESS.key }?.range?.maxValue
                    ?.toFloat()
            holder.lightIntensityRing.maxProgress = maxLightIntensity ?: 0f
        }

        updateSnapUI(holder, device)
    }

    /**
     * Same dispatch as updateHoodUI but with snap attribute keys. Map iteration order decides
     * which setter runs first, and the fan speed and air quality setters read the operating mode
     * straight from the data model instead of relying on that order.
     */
    private fun updateSnapUI(holder: BaseSnapViewHolder, device: Device) {
        // update UI with received values
        device.dataModel?.let {
            for (entry in it.entries) {
                val value = entry.value?.toInt()

                if (value != null) {
                    when (entry.key.toInt()) {
                        SnapAttributes.OPERATING_MODE.intValue() -> {
                            setSnapOperatingMode(holder, value, device)
                        }
                        SnapAttributes.FAN_SPEED.intValue() -> {
                            setSnapFanSpeed(holder, value, device)
                        }
                        SnapAttributes.LED_BRIGHTNESS.intValue() -> {
                            setSnapLedBrightness(holder, value, device)
                        }
                        SnapAttributes.LED_MODE.intValue() -> {
                            setSnapLedMode(holder, value, device)
                        }
                        SnapAttributes.AIR_QUALITY.intValue() -> {
                            setSnapAirQuality(holder, value, device)
                        }
                        SnapAttributes.HUMIDITY.intValue() -> {
                            setSnapHumidity(holder, value, device)
                        }
                        SnapAttributes.TEMPERATURE.intValue() -> {
                            setSnapTemperature(holder, value, device)
                        }
                    }
                }
            }
        }
    }

    /**
     * The fan button is activated for any mode above STANDBY. The fan ring maximum is replaced by
     * the speed range of that mode before SnapUtil styles the ring.
     */
    private fun setSnapOperatingMode(
        holder: BaseViewHolder<View>,
        value: Int,
        device: Device
    ) {
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == SnapAttributes.OPERATING_MODE.key }?.range

        if (attrData != null) {
            val minSpeedValue = attrData.minValue
            val maxSpeedValue = attrData.maxValue

            if (value in minSpeedValue..maxSpeedValue) {
                holder.fanButton.isActivated = value > OperatingMode.STANDBY.mode

                // update ring max progress depending on operating mode
                val updatedSpeed = SnapUtil.getRangeSpeedDependingOnMode(value)
                holder.fanSpeedRing.maxProgress = updatedSpeed.maxValue.toFloat()

                SnapUtil.setFanRingComponent(holder.fanSpeedRing, value)

                DeviceUtil.setAtomFanInCard(
                    holder.fanButton,
                    holder.fanSpeedRing,
                    holder.fanLabelTxt
                )
            }
        }
    }

    /**
     * Skipped when the data model has no operating mode. The speed is checked against the range of
     * the current mode, not the data model range. In MANUAL_MAX mode the reported speed is
     * replaced by that mode's maximum, so the ring is set to the top of the range.
     */
    private fun setSnapFanSpeed(
        holder: BaseViewHolder<View>,
        value: Int,
        device: Device
    ) {
        // first check if operating mode is not null
        val operatingMode = device.dataModel?.toList()?.firstOrNull{ it.first.toInt() == SnapAttributes.OPERATING_MODE.intValue() }?.second

        operatingMode?.let {
            val updatedSpeed = SnapUtil.getRangeSpeedDependingOnMode(it)
            var updatedSpeedValue = value
            // in manual max mode use the max speed of that mode
            if(it == OperatingMode.MANUAL_MAX.mode) {
                updatedSpeedValue = SnapUtil.getRangeSpeedDependingOnMode(OperatingMode.MANUAL_MAX.mode).maxValue
            }

            val minSpeedValue = updatedSpeed.minValue
            val maxSpeedValue = updatedSpeed.maxValue

            if (updatedSpeedValue in minSpeedValue..maxSpeedValue) {
                holder.fanSpeedRing.setRingStatus(updatedSpeedValue.toFloat())
            }
        }
    }

    /**
     * Unlike the range-based setters, the LED mode is checked against the list of allowed values.
     * The light button is activated for any mode above AUTO.
     */
    private fun setSnapLedMode(
        holder: BaseViewHolder<View>,
        value: Int,
        device: Device
    ) {
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == SnapAttributes.LED_MODE.key }?.values
        // check if value exists in possible values range
        if(attrData?.values?.contains(value) == true) {
            holder.lightButton.isActivated = value > LedMode.AUTO.mode
            SnapUtil.setLightRingComponent(holder.lightColorRing, value)

            DeviceUtil.setAtomLightInCard(
                holder.lightButton,
                holder.lightIntensityRing,
                holder.lightColorRing,
                holder.intensityLabelTxt,
                holder.colorLabelTxt
            )
        }
    }

    /**
     * Moves only the brightness ring; its maximum comes from setupSnapUIComponents.
     */
    private fun setSnapLedBrightness(
        holder: BaseViewHolder<View>,
        value: Int,
        device: Device
    ) {
        val attrData =
            IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes?.find { it.id == SnapAttributes.LED_BRIGHTNESS.key }?.range
        if (attrData != null) {
            val minColorTempValue = attrData.minValue
            val maxColorTempValue = attrData.maxValue

            if (value in minColorTempValue..maxColorTempValue) {
                holder.lightIntensityRing.setRingStatus(value.toFloat())
            }
        }
    }

    /**
     * Sets the air quality label for any value inside the range. In DETOX mode it also drives the
     * fan ring.
     */
    private fun setSnapAirQuality(
        holder: BaseSnapViewHolder,
        value: Int,
        device: Device
    ) {
        val operatingMode = device.dataModel?.toList()?.firstOrNull{ it.first.toInt() == SnapAttributes.OPERATING_MODE.intValue() }?.second
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == SnapAttributes.AIR_QUALITY.key }?.range

        if (attrData != null) {
            val minAqRange = attrData.minValue
            val maxAqRange = attrData.maxValue

            if (value in minAqRange..maxAqRange) {
                val aqLabel = SnapUtil.getAirQualityLabel(context, value)

                Timber.d("**************** value=$value label=$aqLabel")

                holder.snapAirQualityText.text = aqLabel

                // if operating mode is detox then update fan ring with the inverted air quality value
                val isDetox = OperatingMode.DETOX.mode
                // In DETOX mode the fan ring shows the air quality inverted within its range. With
                // a maximum of 5, a value of 1 gives 5 and a value of 5 gives 1.
                operatingMode?.let {
                    if(it == isDetox) {
                       holder.fanSpeedRing.setRingStatus(attrData.maxValue.toFloat() - value + 1) // start counting with one
                    }
                }
            }
        }
    }

    /**
     * A value equal to the range minimum shows the sensor default text. For example, with a range
     * of 0 to 100, 0 shows that text and 45 shows "45%".
     */
    private fun setSnapHumidity(
        holder: BaseSnapViewHolder,
        value: Int,
        device: Device
    ) {
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == SnapAttributes.HUMIDITY.key }?.range

        if (attrData != null) {
            val minHumidityRange = attrData.minValue
            val maxHumidityRange = attrData.maxValue

            if (value in minHumidityRange..maxHumidityRange) {
                holder.snapHumidityText.text = if(value > attrData.minValue) {
                   "$value%"
                } else {
                    context.getString(R.string.sensor_default_value)
                }
            }
        }
    }

    /**
     * Follows the same minimum rule as setSnapHumidity; SnapUtil turns values above the minimum
     * into a label in the device's temperature unit.
     */
    private fun setSnapTemperature(
        holder: BaseSnapViewHolder,
        value: Int,
        device: Device
    ) {
        val attrData = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)?.attributes
            ?.find { it.id == SnapAttributes.TEMPERATURE.key }?.range

        if (attrData != null) {
            val minTempRange = attrData.minValue
            val maxTempRange = attrData.maxValue

            if (value in minTempRange..maxTempRange) {
                if(value > attrData.minValue) {
                    holder.snapTemperatureText.text = SnapUtil.getConvertedTemperatureLabel(context, value.toLong(), device.temperatureUnit)
                } else {
                    holder.snapTemperatureText.text = context.getString(R.string.sensor_default_value)
                }
            }
        }
    }

    /**
     * Holds the view type ids and the alpha values. UNKNOWN_VIEW is returned for device types
     * other than hood and snap, and onCreateViewHolder has no layout for it.
     */
    companion object {
        private const val UNKNOWN_VIEW = -1
        private const val SINGLE_HOOD_VIEW = 0
        private const val MULTIPLE_HOOD_VIEW = 1
        private const val SINGLE_SNAP_VIEW = 2
        private const val MULTIPLE_SNAP_VIEW = 3
        /**
         * Full opacity, used when no calibration is requested.
         */
        private const val NOT_OPACITY = 1f
        /**
         * Alpha for the fan button and ring while sensor calibration is requested.
         */
        private const val OPACITY_45 = 0.45f
    }
}
