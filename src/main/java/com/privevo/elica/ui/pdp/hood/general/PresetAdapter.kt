/*
 * Shows presets as PresetButton views in a RecyclerView, with one view type for slots that hold a
 * preset and another for empty slots that start the add-preset action. Callers change what is
 * shown through updateDataSet, changeEnablingDeletion, startAnimation and stopAnimation. Each of
 * these changes shared state (dataSet or the delete flag) and then calls notifyDataSetChanged, so
 * every visible row binds again. Animation requests are stored on the matching DisplayablePreset
 * and used up by onBindViewHolder, which applies the request to the button and clears it so that a
 * later rebind does not repeat it.
 */
package com.privevo.elica.ui.pdp.hood.general

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.network.model.Preset
import com.privevo.elica.ui.widget.PresetButton
import java.util.Locale
import timber.log.Timber

class PresetAdapter(
    private val context: Context,
    private val presetClickListener: (Preset) -> Unit,
    private val emptyBoxClickListener: () -> Unit,
    private val deletePresetClickListener: (Preset) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Wrappers that pair each preset with an animation request not yet applied; the list is
     * changed in place and never reassigned.
     */
    private var dataSet: ArrayList<DisplayablePreset> = ArrayList()
    /**
     * Delete mode flag; a row's delete control is visible only while this is true and the preset
     * is custom.
     */
    private var _deleteEnabled = false

    /**
     * Rebuilds every wrapper from the new list, so any animation request still held by the old
     * wrappers is lost.
     */
    fun updateDataSet(presetList: List<Preset>) {
        dataSet.clear()
        dataSet.addAll(presetList.map { preset -> DisplayablePreset(preset) })
        notifyDataSetChanged()
    }

    /**
     * Flips delete mode, so two calls restore the previous state; every row is rebound to show or
     * hide its delete control.
     */
    fun changeEnablingDeletion() {
        _deleteEnabled = !_deleteEnabled
        notifyDataSetChanged()
    }

    fun startAnimation(preset: Preset) {
        Timber.d("startAnimation on preset ${preset.id}")
        // Matches by id and takes only the first match; if no row matches, nothing is stored but
        // the full refresh still runs.
        val displayablePreset = dataSet.firstOrNull { it.preset != null && it.preset?.id == preset.id }
        displayablePreset?.animationStatus = AnimationStatus(true)
        notifyDataSetChanged()
    }

    /**
     * The result is kept until bind time and then passed to finalizeBtnAnimation on the button.
     */
    fun stopAnimation(preset: Preset, result: Boolean) {
        Timber.d("stopAnimation with result $result on preset ${preset.id}")
        val displayablePreset = dataSet.firstOrNull { it.preset != null && it.preset?.id == preset.id }
        displayablePreset?.animationStatus = AnimationStatus(false, result)
        notifyDataSetChanged()
    }

    /**
     * A wrapper whose preset is null gets the empty-slot type, and any other wrapper gets the
     * preset type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataSet[position].preset != null) BUSY_BOX_VIEW_TYPE else EMPTY_BOX_DEVICE_VIEW
    }

    /**
     * Both the empty type and any unknown type get an EmptyBoxViewHolder; each button is built
     * with the adapter's context rather than inflated from parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUSY_BOX_VIEW_TYPE ->
                PresetViewHolder(PresetButton(context))

            EMPTY_BOX_DEVICE_VIEW -> {
                EmptyBoxViewHolder(PresetButton(context))
            }

            else -> {
                EmptyBoxViewHolder(PresetButton(context))
            }
        }
    }

    override fun getItemCount(): Int {
        // Logs on every call, and RecyclerView asks for the count often.
        Timber.d("Found ${dataSet.size} items")
        return dataSet.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is PresetViewHolder -> {
                val preset = dataSet[position].preset
                preset?.let {
                    // If the holder's view is not a PresetButton, binding for this row stops here.
                    val button = holder.view as? PresetButton ?: return
                    button.apply {
                        setImageResource(
                            if ("silent" == preset.name?.lowercase(Locale.ROOT)) {
                                R.drawable.ic_silent
                            } else R.drawable.ic_star
                        )
                        setLabel(preset.name ?: "")
                        isActivated = true
                        // Listeners are set again on every bind because recycled views move
                        // between positions and must call back with the current preset.
                        findViewById<AppCompatImageButton>(R.id.preset_bg)
                            .setOnClickListener { presetClickListener(preset) }


                        // isCustom must be exactly true; a null value hides the control even in
                        // delete mode.
                        findViewById<ConstraintLayout>(R.id.delete_layout).visibility =
                            if (_deleteEnabled && (preset.isCustom == true)) View.VISIBLE else View.GONE

                        findViewById<ConstraintLayout>(R.id.delete_layout)
                            .setOnClickListener { deletePresetClickListener(preset) }

                    }

                    val displayablePreset = dataSet[position]

                    // The request is applied once and then set to null, so later rebinds caused by
                    // other notifications leave the button alone.
                    displayablePreset.animationStatus?.run {
                        if (isAnimationRunning == true) {
                            // Skips the start when the button is already animating, so a repeated
                            // request does not restart it.
                            if (!button.isAnimating) {
                                button.startBtnAnimation()
                            }
                            displayablePreset.animationStatus = null

                        } else if (isAnimationRunning == false) {
                            // A missing result counts as false when the animation is finalized.
                            val res = displayablePreset.animationStatus?.animationResult ?: false
                            button.finalizeBtnAnimation(res)
                            displayablePreset.animationStatus = null
                        }
                    }
                }


            }
            is EmptyBoxViewHolder -> {
                // Empty slot: shows a star and the add_preset label, and a tap calls
                // emptyBoxClickListener with no argument.
                val button = holder.view as? PresetButton
                button?.apply {
                    setImageResource(R.drawable.ic_star)
                    val label = context.getString(R.string.add_preset)
                    setLabel(label)
                    findViewById<AppCompatImageButton>(R.id.preset_bg)
                        .setOnClickListener { emptyBoxClickListener() }
                }
            }
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and switched on in onCreateViewHolder, so the two values
         * must stay distinct.
         */
        private const val BUSY_BOX_VIEW_TYPE = 0
        private const val EMPTY_BOX_DEVICE_VIEW = 1
    }

    /**
     * Exposes its view so onBindViewHolder can cast it to PresetButton.
     */
    open class PresetViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    class EmptyBoxViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
